/*
 * Handles the join-race button according to AppConfig.raceMaxGroup. With a single group it asks
 * for confirmation and joins through JoinRaceConfirmListener; with several groups it tells the
 * user to pick a team first.
 */
package com.solrania.sports.childActivity;

import android.app.AlertDialog;
import android.view.View;

import com.solrania.sports.model.AppConfig;

class JoinRaceClickListener implements View.OnClickListener {
	JoinRaceClickListener(RacingDetailActivity activity) {
		this.activity = activity;
	}

	RacingDetailActivity activity;

	@Override
	public void onClick(View v) {
		// A raceMaxGroup of 0 or below matches neither branch, so no dialog appears.
		if (AppConfig.raceMaxGroup == 1) {
			new AlertDialog.Builder(this.activity.context)
	        .setTitle("确定加入该竞赛？")
	        .setPositiveButton("加入", new JoinRaceConfirmListener(this))
	        .setNegativeButton("取消", null)
	        .create()
	        .show();
		} else if (AppConfig.raceMaxGroup > 1) {
			new AlertDialog.Builder(this.activity.context)
	        .setTitle("请选择一个团队，进入团队界面，再加入该竞赛")
	        .setPositiveButton("确定", null)
	        .create()
	        .show();
		}
	}
}
