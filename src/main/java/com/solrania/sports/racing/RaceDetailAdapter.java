package com.solrania.sports.racing;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.BaseRecord;
import com.solrania.sports.model.DailyRecord;
import com.solrania.sports.model.NoteRecord;
import com.solrania.sports.utils.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * Shows a race ranking mixing two row kinds: team rows (NoteRecord) and person rows (DailyRecord).
 */
public class RaceDetailAdapter extends BaseAdapter {

	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;

	public RaceDetailAdapter(Context context, ArrayList frds) {
		this.context = context;
		setItems(frds);
		this.inflater = LayoutInflater.from(context);
	}

	public BaseRecord getDetail(int position) {
		// Elements must be BaseRecord subclasses matching their view type, or the casts in getView
		// throw.
		return (BaseRecord) items.get(position);
	}

	public void setItems(ArrayList frds) {
		if (frds != null) {
			items = frds;
		} else {
			items = new ArrayList();
		}
	}

	public void updateItems(ArrayList frds) {
		setItems(frds);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getDetail(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getItemViewType(int position) {
		// entries with rowType 4 use the team layout, all others the person layout
		if (((BaseRecord) items.get(position)).rowType == 4) {
			// Return values must stay within 0..getViewTypeCount()-1, since the list recycles
			// views per type.
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns.
		return 2;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		TeamItemHolder holder_team = null;
		PersonItemHolder holder_person = null;
		// Type is computed first so a recycled view's tag is cast to the holder of the same type.
		int type = getItemViewType(arg0);
		if (arg1 == null) {
			switch (type) {
			case 0:
				arg1 = inflater.inflate(R.layout.racing_detail_team_item, null);
				holder_team = new TeamItemHolder(this);
				holder_team.indexLayout = (LinearLayout) arg1
						.findViewById(R.id.racing_detail_team_index);
				holder_team.sortText = (TextView) arg1
						.findViewById(R.id.race_detail_team_item_sort);
				holder_team.icon = (ImageView) arg1
						.findViewById(R.id.race_detail_team_item_icon);
				holder_team.name = (TextView) arg1
						.findViewById(R.id.race_detail_team_item_name);
				holder_team.distanceIcon = (ImageView) arg1
						.findViewById(R.id.race_detail_team_item_cal_step_dis);
				holder_team.distanceNum = (TextView) arg1
						.findViewById(R.id.race_detail_team_item_cal_step_dis_num);
				arg1.setTag(holder_team);
				break;
			case 1:
				arg1 = inflater.inflate(R.layout.racing_detail_person_item,
						null);
				holder_person = new PersonItemHolder(this);
				holder_person.indexLayout = (LinearLayout) arg1
						.findViewById(R.id.racing_detail_person_index);
				holder_person.sortText = (TextView) arg1
						.findViewById(R.id.race_detail_person_item_sort);
				holder_person.icon = (ImageView) arg1
						.findViewById(R.id.race_detail_person_item_icon);
				holder_person.calorieIcon = (ImageView) arg1
						.findViewById(R.id.race_detail_person_item_cal_step_dis);
				holder_person.name = (TextView) arg1
						.findViewById(R.id.race_detail_person_item_name);
				holder_person.sexIcon = (ImageView) arg1
						.findViewById(R.id.race_detail_person_item_sexicon);
				holder_person.calorieNum = (TextView) arg1
						.findViewById(R.id.race_detail_person_item_cal_step_dis_num);
				arg1.setTag(holder_person);
				break;
			// Unreachable while getItemViewType returns only 0 or 1.
			default:

				break;
			}

		} else {
			switch (type) {
			case 0:
				holder_team = (TeamItemHolder) arg1.getTag();
				break;
			case 1:
				holder_person = (PersonItemHolder) arg1.getTag();
				break;
			default:
				break;
			}

		}
		// Team rows are cast to NoteRecord and person rows to DailyRecord; a record with rowType
		// 4 that is not a NoteRecord throws ClassCastException.
		BaseRecord item = (BaseRecord) items.get(arg0);

		switch (type) {
		case 0:
			NoteRecord itemNote = (NoteRecord) item;
			// Synced records show the index block; this is reset each bind so recycled rows don't
			// keep stale visibility.
			if (item.firstInSection) {
				holder_team.indexLayout.setVisibility(View.VISIBLE);
			} else {
				holder_team.indexLayout.setVisibility(View.GONE);
			}
			// groupNum is zero-based, so groupNum 0 displays as rank 1.
			holder_team.sortText.setText("" + (itemNote.getGroupNum() + 1));
			holder_team.icon.setBackgroundColor(Color.WHITE);
			holder_team.name.setText(itemNote.getName());
			// The icon and value depend on AppConfig.raceActModel 1, 2 or 3; any other value leaves
			// whatever a recycled row showed before.
			if (AppConfig.raceActModel == 1) {
				holder_team.distanceIcon
						.setBackgroundResource(R.drawable.model_calorie_icon);
				holder_team.distanceNum.setText(itemNote.getScoreText());
			} else if (AppConfig.raceActModel == 2) {
				holder_team.distanceIcon
						.setBackgroundResource(R.drawable.model_steps_icon);
				holder_team.distanceNum.setText(itemNote.getScoreText());
			} else if (AppConfig.raceActModel == 3) {
				holder_team.distanceIcon
						.setBackgroundResource(R.drawable.model_distance_icon);
				holder_team.distanceNum.setText(itemNote.getScoreText());
			}
			break;
		case 1:
			DailyRecord itemDaily = (DailyRecord) item;
			if (item.firstInSection) {
				holder_person.indexLayout.setVisibility(View.VISIBLE);
			} else {
				holder_person.indexLayout.setVisibility(View.GONE);
			}
			// The sort column displays getRank() for person rows.
			holder_person.sortText.setText("" + itemDaily.getRank());
			ImageLoaderHelper.displayFriendAvatar(itemDaily.getHeadUrl(),
					holder_person.icon, context);
			holder_person.name.setText(itemDaily.getName());
			// Sex 1 selects the boy icon; any other value selects the girl icon.
			if (itemDaily.getSex() == 1) {
				holder_person.sexIcon
						.setImageResource(R.drawable.sexicon_boy);
			} else {
				holder_person.sexIcon
						.setImageResource(R.drawable.sexicon_girl);
			}
			// The metric shown follows raceActModel: 1 uses getCalorieText, 2 uses getStepsText, 3 uses
			// getDistanceText.
			if (AppConfig.raceActModel == 1) {
				holder_person.calorieIcon
						.setImageResource(R.drawable.model_calorie_icon);
				holder_person.calorieNum.setText(itemDaily.getCalorieText());
			} else if (AppConfig.raceActModel == 2) {
				holder_person.calorieIcon
						.setImageResource(R.drawable.model_steps_icon);
				holder_person.calorieNum.setText(itemDaily.getStepsText());
			} else if (AppConfig.raceActModel == 3) {
				holder_person.calorieIcon
						.setImageResource(R.drawable.model_distance_icon);
				holder_person.calorieNum.setText(itemDaily.getDistanceText());
			}
			break;
		default:

			break;
		}

		return arg1;
	}

}
