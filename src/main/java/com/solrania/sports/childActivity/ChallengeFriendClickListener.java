/*
 * Handles the challenge action on a friend detail screen: it hides the challenge-or-add panel,
 * then opens CreateNewRaceActivity with the friend's uid and name as extras.
 */
package com.solrania.sports.childActivity;

import android.content.Intent;
import android.view.View;

class ChallengeFriendClickListener implements View.OnClickListener {
	final FriendsDetailActivity activity;

	ChallengeFriendClickListener(final FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.challengeOrAddLayout.setVisibility(View.GONE);
		// 跳到新建竞赛界面
		Intent intent = new Intent(activity.activity,
				CreateNewRaceActivity.class);
		// 设为不是接受好友发出的比赛请求
		intent.putExtra("isChallengeFriend", false);
		// 好友的uid
		intent.putExtra("fuid", String.valueOf(activity.friend.getFriendUid()));
		// 好友名
		intent.putExtra("friend_name", activity.friend.getName());
		// The uid extra is put as a String, so the receiving screen must read it with
		// getStringExtra; the panel was hidden first so it is not left open behind the new screen.
		activity.activity.startActivity(intent);
	}
}
