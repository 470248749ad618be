/*
 * Caches the icon, name, count and status views of one RaceListAdapter row for reuse.
 */
package com.solrania.sports.racing;

import android.widget.ImageView;
import android.widget.TextView;

class RaceListHolder {
	final RaceListAdapter parent;
	ImageView icon;
	TextView name;
	TextView personCount;
	TextView status;

	RaceListHolder(RaceListAdapter parent) {
		this.parent = parent;
	}
}
