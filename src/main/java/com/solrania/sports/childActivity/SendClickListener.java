/*
 * Sends a friend request from the detail screen: it hides the challenge-or-add panel, shows a
 * cancelable spinner dialog titled 正在发送, and hands this listener and the dialog to
 * FriendRequestTask.
 */
package com.solrania.sports.childActivity;

import android.app.ProgressDialog;
import android.view.View;

import org.apache.http.ParseException;

class SendClickListener implements View.OnClickListener {
	final FriendsDetailActivity activity;
	
	SendClickListener(final FriendsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Created before the try so the very dialog shown here is the one the task receives.
		ProgressDialog progressDialog = new ProgressDialog(
				activity.activity);
		try {
			activity.challengeOrAddLayout.setVisibility(View.GONE);
			// 设置风格
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// 设置标题
			progressDialog.setTitle("正在发送");
			progressDialog.setIndeterminate(false);
			// 设置是否可以按退回键取消
			progressDialog.setCancelable(true);
			// 让ProgressDialog显示
			progressDialog.show();
			// 执行异步操作
			new FriendRequestTask(SendClickListener.this, progressDialog)
					.execute();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
