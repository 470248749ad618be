package com.solrania.sports.racing;

import android.widget.TextView;

/**
 * Caches the views of one month or year total row.
 */
class MonthViewHolder {
	TextView timeText;
	TextView stepsSum;
	TextView calorieSum;
	TextView distanceSum;
	TextView monthOrYearText;
	/**
	 * The view fields are null until the adapter assigns them from an inflated row.
	 */
	final SportHistoryAdapter adapter;

	MonthViewHolder(SportHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
