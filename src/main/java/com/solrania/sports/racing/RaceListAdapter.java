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
 * Lists races; setRaces guarantees the backing list is never null, so getCount is 0 for a null
 * input.
 */
public class RaceListAdapter extends BaseAdapter {

	private ArrayList races;
	private Context context;
	private LayoutInflater inflater;

	public RaceListAdapter(ArrayList races, Context context) {
		setRaces(races);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public StepRecord getRace(int position) {
		// Every element must be a StepRecord, or this cast throws.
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
		// Replaces the list reference rather than copying it, then asks attached views to redraw.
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
		RaceListHolder holder = null;
		if (arg1 == null) {
			// Fresh rows get a holder stored as the view tag; recycled rows reuse it and skip the
			// findViewById lookups.
			arg1 = inflater.inflate(R.layout.content_frame_racing_item, null);
			holder = new RaceListHolder(this);
			holder.icon = (ImageView) arg1.findViewById(R.id.racing_icon);
			holder.name = (TextView) arg1.findViewById(R.id.racing_name);
			holder.personCount = (TextView) arg1
					.findViewById(R.id.racing_person_num);
			holder.status = (TextView) arg1
					.findViewById(R.id.racing_start_or_end);
			arg1.setTag(holder);
		} else {
			holder = (RaceListHolder) arg1.getTag();
		}
		StepRecord item = getRace(arg0);
		ImageLoaderHelper.displayGroupImage(item.getImageUrl(), holder.icon,
				context);

		holder.name.setText(item.getTitle());
		// Races whose start time has passed show the participant label, later ones the sign-up
		// label.
		if (item.getStartTime() * 1000L < System.currentTimeMillis()) {
			holder.personCount.setText(item.getMemberCount() + "人参赛");
		} else {
			holder.personCount.setText(item.getMemberCount() + "人报名");
		}
		holder.status.setText(item.getStatusText());
		return arg1;
	}

}
