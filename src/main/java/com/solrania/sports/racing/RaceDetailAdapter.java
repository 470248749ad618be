/*
 * Binds a mixed race-standings list of team rows and person rows to one ListView. Each element is
 * a BaseRecord whose rowType picks the view type: rowType 4 maps to type 0 (team, NoteRecord), and
 * every other value to type 1 (person, DailyRecord). getViewTypeCount reports both types, so the
 * list recycles each layout only into rows of the same type. getView inflates and caches a
 * TeamItemHolder or PersonItemHolder per type, then binds section headers, rank, name and a metric
 * chosen by the global AppConfig.raceActModel.
 */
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

public class RaceDetailAdapter extends BaseAdapter {

	private ArrayList items;
	private Context context;
	private LayoutInflater inflater;

	public RaceDetailAdapter(Context context, ArrayList items) {
		this.context = context;
		setItems(items);
		this.inflater = LayoutInflater.from(context);
	}

	public BaseRecord getDetail(int position) {
		// Returns the raw element as a BaseRecord; the cast throws ClassCastException for any
		// other element type.
		return (BaseRecord) items.get(position);
	}

	public void setItems(ArrayList items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList();
		}
	}

	public void updateItems(ArrayList items) {
		// Replace first, then notify, so the redraw reads the new list; null yields an empty list
		// and zero rows.
		setItems(items);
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
	public long getItemId(int position) {
		// Positions serve as ids, so an id names a different record after the list changes.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// entries with rowType 4 use the team layout, all others the person layout
		if (((BaseRecord) items.get(position)).rowType == 4) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder matching the row's type is assigned; the other stays null, and the
		// binding switch below reads only the one for that type.
		TeamItemHolder teamHolder = null;
		PersonItemHolder personHolder = null;
		// The type is computed before the null check so that the inflation and reuse paths choose
		// the same holder class; recycled views come from the matching pool, so the tag cast below
		// fits the layout.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.racing_detail_team_item, null);
				teamHolder = new TeamItemHolder(this);
				teamHolder.indexLayout = (LinearLayout) convertView
						.findViewById(R.id.racing_detail_team_index);
				teamHolder.sortText = (TextView) convertView
						.findViewById(R.id.race_detail_team_item_sort);
				teamHolder.icon = (ImageView) convertView
						.findViewById(R.id.race_detail_team_item_icon);
				teamHolder.name = (TextView) convertView
						.findViewById(R.id.race_detail_team_item_name);
				teamHolder.metricIcon = (ImageView) convertView
						.findViewById(R.id.race_detail_team_item_cal_step_dis);
				teamHolder.metricNum = (TextView) convertView
						.findViewById(R.id.race_detail_team_item_cal_step_dis_num);
				convertView.setTag(teamHolder);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.racing_detail_person_item,
						null);
				personHolder = new PersonItemHolder(this);
				personHolder.indexLayout = (LinearLayout) convertView
						.findViewById(R.id.racing_detail_person_index);
				personHolder.sortText = (TextView) convertView
						.findViewById(R.id.race_detail_person_item_sort);
				personHolder.icon = (ImageView) convertView
						.findViewById(R.id.race_detail_person_item_icon);
				personHolder.metricIcon = (ImageView) convertView
						.findViewById(R.id.race_detail_person_item_cal_step_dis);
				personHolder.name = (TextView) convertView
						.findViewById(R.id.race_detail_person_item_name);
				personHolder.sexIcon = (ImageView) convertView
						.findViewById(R.id.race_detail_person_item_sexicon);
				personHolder.metricNum = (TextView) convertView
						.findViewById(R.id.race_detail_person_item_cal_step_dis_num);
				convertView.setTag(personHolder);
				break;
			default:

				break;
			}

		} else {
			switch (type) {
			case 0:
				teamHolder = (TeamItemHolder) convertView.getTag();
				break;
			case 1:
				personHolder = (PersonItemHolder) convertView.getTag();
				break;
			default:
				break;
			}

		}
		// Team rows are cast to NoteRecord and person rows to DailyRecord; a record with rowType
		// 4 that is not a NoteRecord throws ClassCastException.
		BaseRecord item = (BaseRecord) items.get(position);

		// Binding runs for fresh and recycled rows alike, so every field a row shows is set here
		// each time rather than at inflation.
		switch (type) {
		case 0:
			NoteRecord team = (NoteRecord) item;
			// Rows that start a section show the index block; this is reset each bind so recycled rows don't
			// keep stale visibility.
			if (item.firstInSection) {
				teamHolder.indexLayout.setVisibility(View.VISIBLE);
			} else {
				teamHolder.indexLayout.setVisibility(View.GONE);
			}
			// groupNum is zero-based, so groupNum 0 displays as rank 1.
			teamHolder.sortText.setText("" + (team.getGroupNum() + 1));
			// Team rows get a plain white icon background instead of a loaded image.
			teamHolder.icon.setBackgroundColor(Color.WHITE);
			teamHolder.name.setText(team.getName());
			// The icon and value depend on AppConfig.raceActModel 1, 2 or 3; any other value leaves
			// whatever a recycled row showed before.
			if (AppConfig.raceActModel == 1) {
				// All three modes show the same getScoreText value and only the icon changes; team
				// rows set it as a background, whereas person rows use setImageResource.
				teamHolder.metricIcon
						.setBackgroundResource(R.drawable.model_calorie_icon);
				teamHolder.metricNum.setText(team.getScoreText());
			} else if (AppConfig.raceActModel == 2) {
				teamHolder.metricIcon
						.setBackgroundResource(R.drawable.model_steps_icon);
				teamHolder.metricNum.setText(team.getScoreText());
			} else if (AppConfig.raceActModel == 3) {
				teamHolder.metricIcon
						.setBackgroundResource(R.drawable.model_distance_icon);
				teamHolder.metricNum.setText(team.getScoreText());
			}
			break;
		case 1:
			// Throws ClassCastException for a row whose rowType is not 4 but which is not a
			// DailyRecord.
			DailyRecord person = (DailyRecord) item;
			if (item.firstInSection) {
				personHolder.indexLayout.setVisibility(View.VISIBLE);
			} else {
				personHolder.indexLayout.setVisibility(View.GONE);
			}
			// The sort column displays getRank() for person rows.
			personHolder.sortText.setText("" + person.getRank());
			ImageLoaderHelper.displayFriendAvatar(person.getHeadUrl(),
					personHolder.icon, context);
			personHolder.name.setText(person.getName());
			// Sex 1 selects the boy icon; any other value selects the girl icon.
			if (person.getSex() == 1) {
				personHolder.sexIcon
						.setImageResource(R.drawable.sexicon_boy);
			} else {
				personHolder.sexIcon
						.setImageResource(R.drawable.sexicon_girl);
			}
			// The metric shown follows raceActModel: 1 uses getCalorieText, 2 uses getStepsText, 3 uses
			// getDistanceText.
			if (AppConfig.raceActModel == 1) {
				personHolder.metricIcon
						.setImageResource(R.drawable.model_calorie_icon);
				personHolder.metricNum.setText(person.getCalorieText());
			} else if (AppConfig.raceActModel == 2) {
				personHolder.metricIcon
						.setImageResource(R.drawable.model_steps_icon);
				personHolder.metricNum.setText(person.getStepsText());
			} else if (AppConfig.raceActModel == 3) {
				personHolder.metricIcon
						.setImageResource(R.drawable.model_distance_icon);
				personHolder.metricNum.setText(person.getDistanceText());
			}
			break;
		default:

			break;
		}

		return convertView;
	}

}
