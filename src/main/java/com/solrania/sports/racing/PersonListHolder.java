package com.solrania.sports.racing;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached child views of one row in PersonListAdapter.
 */
class PersonListHolder {
	final PersonListAdapter parent;
	LinearLayout indexLayout;
	TextView sortText;
	ImageView icon;
	ImageView calorieIcon;
	TextView name;
	ImageView sexIcon;
	TextView calorieNum;

	PersonListHolder(PersonListAdapter parent) {
		this.parent = parent;
	}
}
