/*
 * When clicked, starts SearchFriendActivity from the activity hosting FriendsFragment. It relies
 * on the fragment being attached, because getActivity() is used both to build and to launch the
 * intent.
 */
package com.solrania.sports.fragment;

import android.content.Intent;
import android.view.View;

import com.solrania.sports.childActivity.SearchFriendActivity;

/**
 *搜索好友按钮监听
 */
class SearchFriendClickListener implements View.OnClickListener {

	final FriendsFragment fragment;

	SearchFriendClickListener(FriendsFragment friendsFragment) {
		this.fragment = friendsFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), SearchFriendActivity.class);
		fragment.getActivity().startActivity(intent);
	}

}
