/*
 * Checks the search field before searching: a blank or whitespace-only nickname gets a toast
 * asking for one; otherwise a FriendSearchTask is started.
 */
package com.solrania.sports.childActivity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class SearchClickListener implements OnClickListener {
	final SearchFriendActivity activity;
	SearchClickListener(SearchFriendActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		String nickname=activity.searchInput.getText().toString();
		if(null==nickname||nickname.trim().equals("")){
			Toast.makeText(SearchFriendActivity.instance, "请输入昵称",
					Toast.LENGTH_LONG).show();
		}else{
		    // The task reads the field again itself, so it sends the untrimmed text.
		    new FriendSearchTask(this).execute();
		}
	}
	final String successTip = "find_friend_success",
			failureTip = "find_friend_failure";
}
