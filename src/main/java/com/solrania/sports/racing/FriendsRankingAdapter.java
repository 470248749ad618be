/*
 * Adapter for ranked friend lists: each SportRecord in the held list becomes one friends_list_item
 * row showing its position plus one, an avatar loaded through ImageLoaderHelper, the name, a boy
 * or girl icon and a line of calories, steps and kilometres. The constructor and updateFriends
 * both work from a copy, and updateFriends also tells the attached list to redraw. Subclasses call
 * getView first and then change the index column.
 */
package com.solrania.sports.racing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.model.SportRecord;
import com.solrania.sports.utils.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 好友排行列表适配器: rank, avatar, name, sex icon and today's kcal/steps/distance
 */
public class FriendsRankingAdapter extends BaseAdapter {

	/**
	 * Raw list: getView casts each element to SportRecord, so an element of any other type fails
	 * when its row is drawn.
	 */
	private ArrayList friends;
	private Context context;
	private LayoutInflater inflater;

	public FriendsRankingAdapter(Context context, ArrayList friends) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A copy: the callers refill their lists on background threads, the list shows them on update.
		this.friends = new ArrayList(friends);
	}

	public void updateFriends(ArrayList friends) {
		this.friends = new ArrayList(friends);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is used as it comes: every text and image in it is set again below.
			convertView = inflater.inflate(R.layout.friends_list_item, null);
		}
		// Sex values other than 1 get the girl icon. The distance is divided by 1000.0 for the
		// kilometre text: 2500 gives "2.5公里", and 0 gives "0.0公里".
		SportRecord friend = (SportRecord) friends.get(position);
		((TextView) convertView.findViewById(R.id.friends_item_index)).setText(String.valueOf(position + 1));
		ImageLoaderHelper.displayFriendAvatar(friend.getHeadUrl(),
				(ImageView) convertView.findViewById(R.id.friends_item_icon), context);
		((TextView) convertView.findViewById(R.id.friends_item_name)).setText(friend.getName());
		// sex 1 is male
		((ImageView) convertView.findViewById(R.id.friends_item_sexicon)).setImageResource(
				friend.getSex() == 1 ? R.drawable.sexicon_boy : R.drawable.sexicon_girl);
		((TextView) convertView.findViewById(R.id.friends_item_data)).setText(friend.getCalories() + "大卡  "
				+ friend.getSteps() + "步  " + friend.getDistance() / 1000.0 + "公里");
		return convertView;
	}
}
