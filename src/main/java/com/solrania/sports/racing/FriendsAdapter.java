/*
 * Adapter for the plain friend list: rows come from the ranking adapter unchanged, except that the
 * rank number column is hidden.
 */
package com.solrania.sports.racing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solrania.sports.R;
import com.solrania.sports.model.SportRecord;

import java.util.ArrayList;

/**
 * 找朋友列表适配器: the ranking row without the index column
 */
public class FriendsAdapter extends FriendsRankingAdapter {

	public FriendsAdapter(Context context, ArrayList<SportRecord> friends) {
		super(context, friends);
	}

	public void updateData(ArrayList friends) {
		updateFriends(friends);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Hidden on every call, because the parent writes the index text into each row, whether it
		// is new or recycled.
		view.findViewById(R.id.friends_item_index).setVisibility(View.GONE);
		return view;
	}
}
