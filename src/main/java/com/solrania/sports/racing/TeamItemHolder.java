/*
 * Caches one team row's views for RaceDetailAdapter, which fills them on inflation and stores the
 * holder as the row's tag.
 */
package com.solrania.sports.racing;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TeamItemHolder {
	final RaceDetailAdapter parent;
	LinearLayout indexLayout;

	TextView sortText;
	ImageView icon;
	TextView name;
	ImageView metricIcon;
	TextView metricNum;

	TeamItemHolder(RaceDetailAdapter parent) {
		this.parent = parent;
	}

}
