/*
 * Runs on the confirm button of the team join dialog and calls joinTeam on the activity held by
 * the originating TeamJoinClickListener.
 */
package com.solrania.sports.childActivity;

import android.content.DialogInterface;

class TeamJoinConfirmListener implements DialogInterface.OnClickListener {

	TeamJoinConfirmListener(TeamJoinClickListener listener) {
		this.parent = listener;
	}

	TeamJoinClickListener parent;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.joinTeam();
	}

}
