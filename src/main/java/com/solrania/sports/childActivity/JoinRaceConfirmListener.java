/*
 * Runs when the user confirms the join dialog and calls joinRace on the activity held by the
 * JoinRaceClickListener that built the dialog.
 */
package com.solrania.sports.childActivity;

import android.content.DialogInterface;

class JoinRaceConfirmListener implements DialogInterface.OnClickListener {

	JoinRaceConfirmListener(JoinRaceClickListener listener) {
		this.parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.joinRace();
	}

	JoinRaceClickListener parent;
	
}
