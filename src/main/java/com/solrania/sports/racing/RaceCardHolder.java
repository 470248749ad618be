/*
 * Caches the icon, name, count and status views of one RaceCardAdapter row for reuse.
 */
package com.solrania.sports.racing;

import android.widget.ImageView;
import android.widget.TextView;

class RaceCardHolder {
	final RaceCardAdapter parent;
	ImageView icon;
	TextView name;
	TextView personCount;
	TextView status;

	RaceCardHolder(RaceCardAdapter parent) {
		this.parent = parent;
	}
}
