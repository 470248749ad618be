package com.solrania.sports.racing;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached child views of a person row in RaceDetailAdapter, filled in when the row is first
 * inflated.
 */
class PersonItemHolder {
	final RaceDetailAdapter parent;
	LinearLayout indexLayout;
	TextView sortText;
	ImageView icon;
	ImageView calorieIcon;
	TextView name;
	ImageView sexIcon;
	TextView calorieNum;

	PersonItemHolder(RaceDetailAdapter parent) {
		this.parent = parent;
	}
}
