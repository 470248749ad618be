/*
 * Opens the friend detail screen for a tapped list row, passing the matching friend object as a
 * Serializable extra with is_recommend_friend set to true.
 */
package com.solrania.sports.childActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.io.Serializable;

class FriendItemClickListener implements OnItemClickListener {
	final SearchFriendActivity activity;
	FriendItemClickListener(SearchFriendActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(SearchFriendActivity.instance,
				FriendsDetailActivity.class);
		Bundle bundle = new Bundle();
		// The row position is one ahead of the friends index: a tap on position 1 reads
		// friends.get(0).
		bundle.putSerializable("friendsEntity", (Serializable) activity.friends.get(
				position - 1));
		bundle.putBoolean("is_recommend_friend", true);
		intent.putExtras(bundle);

		SearchFriendActivity.instance.startActivity(intent);

	}
}
