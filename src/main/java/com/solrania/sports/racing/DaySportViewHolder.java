/*
 * Holds the views of one day row of the steps history, together with the SportHistoryAdapter
 * passed in at construction.
 */
package com.solrania.sports.racing;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one day steps row.
 */
class DaySportViewHolder {
	ImageView histogram;
	TextView dayText;
	Button progressButton;
	TextView stepsText;
	TextView calorieText;
	TextView distanceText;
	final SportHistoryAdapter adapter;

	DaySportViewHolder(SportHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
