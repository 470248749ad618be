/*
 * Copies the tapped dialog option into the race-days text; which indexes dayOptions, so the dialog
 * must list those options in the same order.
 */
package com.solrania.sports.childActivity;

import android.content.DialogInterface;

class RaceDaysSelectListener implements DialogInterface.OnClickListener {
	final CreateNewRaceActivity activity;
	RaceDaysSelectListener(CreateNewRaceActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.daysText.setText(activity.dayOptions[which]);
	}
}
