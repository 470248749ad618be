/*
 * Asks the user to confirm joining the team. Choosing join hands off to TeamJoinConfirmListener,
 * which calls joinTeam on the activity, and cancel just closes the dialog. The dialog is built on
 * the static RacingDetailTeamSubActivity.instance.
 */
package com.solrania.sports.childActivity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 团队主页join race button click listener
 */
class TeamJoinClickListener implements View.OnClickListener {
	TeamJoinClickListener(RacingDetailTeamSubActivity activity) {
		this.activity = activity;
	}

	RacingDetailTeamSubActivity activity;

	@Override
	public void onClick(View v) {

		new AlertDialog.Builder(
				RacingDetailTeamSubActivity.instance)
				.setTitle("确定加入该团队？")
				.setPositiveButton("加入", new TeamJoinConfirmListener(this))
				.setNegativeButton("取消", null).create().show();
	}
}
