/*
 * Shows the race mode picked in a list dialog by copying the modeOptions entry at the clicked
 * index, which, into modelText.
 */
package com.solrania.sports.childActivity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class RaceTypeSelectListener implements OnClickListener {
	final CreateNewRaceActivity activity;
	RaceTypeSelectListener(CreateNewRaceActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.modelText.setText(activity.modeOptions[which]);
	}

}
