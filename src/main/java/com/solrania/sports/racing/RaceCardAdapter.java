/*
 * Binds race summaries held as StepRecord elements to card rows showing image, title, participant
 * count and status. getView inflates a row with a RaceCardHolder once and reuses it through the
 * view tag. It then picks the count suffix by comparing the race's start time with the device
 * clock. updateRaces swaps the list and notifies the view.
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
import com.solrania.sports.model.StepRecord;
import com.solrania.sports.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class RaceCardAdapter extends BaseAdapter {

	private ArrayList races;
	private Context context;
	private LayoutInflater inflater;

	public RaceCardAdapter(ArrayList races, Context context) {
		// The list is stored as given, so callers must pass a non-null list here; only setRaces
		// replaces null with an empty list.
		this.races = races;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public StepRecord getRace(int position) {
		return (StepRecord) races.get(position);
	}

	public void setRaces(ArrayList races) {
		if (races != null) {
			this.races = races;
		} else {
			this.races = new ArrayList();
		}
	}

	public void updateRaces(ArrayList races) {
		setRaces(races);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return races.size();
	}

	@Override
	public Object getItem(int position) {
		return getRace(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RaceCardHolder holder = null;
		if (convertView == null) {
			holder = new RaceCardHolder(this);
			convertView = inflater.inflate(R.layout.content_frame_racing_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.racing_icon);
			holder.name = (TextView) convertView.findViewById(R.id.racing_name);
			holder.personCount = (TextView) convertView
					.findViewById(R.id.racing_person_num);
			holder.status = (TextView) convertView
					.findViewById(R.id.racing_start_or_end);
			convertView.setTag(holder);
		} else {
			holder = (RaceCardHolder) convertView.getTag();
		}
		StepRecord item = getRace(position);
		// The race's image is loaded through the friend avatar loader here, whereas RaceListAdapter
		// uses the group image loader.
		ImageLoaderHelper.displayFriendAvatar(item.getImageUrl(), holder.icon,
				context);
		holder.name.setText(item.getTitle());
		// getStartTime is scaled from seconds to milliseconds; the long literal keeps the product
		// from overflowing int. For example, 2,000,000,000 × 1000 = 2,000,000,000,000, far beyond
		// int's range. Races that have already started get one suffix, and upcoming ones the
		// other.
		if (item.getStartTime() * 1000L < System.currentTimeMillis()) {
			holder.personCount.setText(item.getMemberCount() + "人参赛");
		} else {
			holder.personCount.setText(item.getMemberCount() + "人报名");
		}
		holder.status.setText(item.getStatusText());
		return convertView;
	}

}
