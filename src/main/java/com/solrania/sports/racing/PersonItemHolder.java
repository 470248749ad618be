/*
 * Caches one person row's views for RaceDetailAdapter, which fills every field on inflation and
 * stores the holder as the row's tag.
 */
package com.solrania.sports.racing;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PersonItemHolder {
	final RaceDetailAdapter parent;
	LinearLayout indexLayout;
	TextView sortText;
	ImageView icon;
	ImageView metricIcon;
	TextView name;
	ImageView sexIcon;
	TextView metricNum;

	PersonItemHolder(RaceDetailAdapter parent) {
		this.parent = parent;
	}
}
