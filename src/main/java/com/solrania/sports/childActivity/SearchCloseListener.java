/*
 * Closes the friend search screen by finishing the activity given to the listener.
 */
package com.solrania.sports.childActivity;

import android.view.View;
import android.view.View.OnClickListener;

class SearchCloseListener implements OnClickListener {
	final SearchFriendActivity activity;
	SearchCloseListener(SearchFriendActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
