/*
 * Adapter for the A-Z friend list: the ranking adapter draws each row, then the index column is
 * replaced by the upper-cased first letter of the friend's pinyin, or left blank when the pinyin
 * is empty.
 */
package com.solrania.sports.racing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.model.SportRecord;

import java.util.ArrayList;

/**
 * 好友A-Z列表适配器: the index column shows the first letter of the name's pinyin
 */
public class FriendsSortAdapter extends FriendsRankingAdapter {

	public FriendsSortAdapter(Context context, ArrayList friends) {
		super(context, friends);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// The pinyin must not be null; only the empty string is handled.
		String pinyin = ((SportRecord) getItem(position)).getPinyin();
		((TextView) view.findViewById(R.id.friends_item_index)).setText(
				pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "");
		return view;
	}
}
