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

/**
 * Race card list; unlike setRaces, the constructor keeps a null list as is, so getCount throws
 * until updateRaces supplies one.
 */
public class RaceCardAdapter extends BaseAdapter {

	private ArrayList races;
	private Context context;
	private LayoutInflater inflater;

	public RaceCardAdapter(ArrayList frds, Context context) {
		this.races = frds;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public StepRecord getRace(int position) {
		return (StepRecord) races.get(position);
	}

	public void setRaces(ArrayList frds) {
		if (frds != null) {
			races = frds;
		} else {
			races = new ArrayList();
		}
	}

	public void updateRaces(ArrayList frds) {
		setRaces(frds);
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
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		RaceCardHolder holder = null;
		if (arg1 == null) {
			holder = new RaceCardHolder(this);
			arg1 = inflater.inflate(R.layout.content_frame_racing_item, null);
			holder.icon = (ImageView) arg1.findViewById(R.id.racing_icon);
			holder.name = (TextView) arg1.findViewById(R.id.racing_name);
			holder.personCount = (TextView) arg1
					.findViewById(R.id.racing_person_num);
			holder.status = (TextView) arg1
					.findViewById(R.id.racing_start_or_end);
			arg1.setTag(holder);
		} else {
			holder = (RaceCardHolder) arg1.getTag();
		}
		StepRecord item = getRace(arg0);
		// The race's code is loaded through the friend avatar loader here, whereas RaceListAdapter
		// uses the group image loader.
		ImageLoaderHelper.displayFriendAvatar(item.getImageUrl(), holder.icon,
				context);
		holder.name.setText(item.getTitle());
		// Started races show the participant label, upcoming ones the sign-up label.
		if (item.getStartTime() * 1000L < System.currentTimeMillis()) {
			holder.personCount.setText(item.getMemberCount() + "人参赛");
		} else {
			holder.personCount.setText(item.getMemberCount() + "人报名");
		}
		holder.status.setText(item.getStatusText());
		return arg1;
	}

}
