/*
 * Caches one person row's views for PersonListAdapter, which fills them on inflation and reuses
 * them through the row's tag.
 */
package com.solrania.sports.racing;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PersonListHolder {
	final PersonListAdapter parent;
	LinearLayout indexLayout;
	TextView sortText;
	ImageView icon;
	ImageView metricIcon;
	TextView name;
	ImageView sexIcon;
	TextView metricNum;

	PersonListHolder(PersonListAdapter parent) {
		this.parent = parent;
	}
}
