/*
 * Opens FriendsDetailActivity for the tapped ranking row. It passes that friend's record as a
 * Serializable extra under friendsEntity and sets is_recommend_friend to false.
 */
package com.solrania.sports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solrania.sports.childActivity.FriendsDetailActivity;
import com.solrania.sports.model.AppConfig;

import java.io.Serializable;

/**
 *好友排行界面的好友item点击监听
 */
class RankingItemClickListener implements AdapterView.OnItemClickListener {
	final RankingFragment ranking;
	RankingItemClickListener(RankingFragment rankingFragment) {
		this.ranking = rankingFragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//此处点开查看好友信息
		Intent intent = new Intent(ranking.getActivity(), FriendsDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("friendsEntity",
				(Serializable) AppConfig.rankingList.get(position - 1));
		bundle.putBoolean("is_recommend_friend", false);
		intent.putExtras(bundle);
		// Starts from the fragment's activity, so the fragment must still be attached when the tap
		// arrives.
		ranking.getActivity().startActivity(intent);
	}
}
