/*
 * Feeds a ListView with ranked person rows built from DailyRecord elements, showing rank, avatar,
 * name, sex icon and one metric chosen by the global AppConfig.raceActModel. The list is held as a
 * raw ArrayList and replaced through setPersons, which substitutes an empty list for null.
 * updatePersons then notifies the view so that getCount and getView read the new list. getView
 * creates a PersonListHolder once per inflated row and keeps it in the view's tag for reuse.
 */
package com.solrania.sports.racing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.DailyRecord;
import com.solrania.sports.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class PersonListAdapter extends BaseAdapter {

	/**
	 * Raw list whose elements must be DailyRecord; never null after construction, because
	 * setPersons substitutes an empty list.
	 */
	private ArrayList persons;
	private Context context;
	private LayoutInflater inflater;

	public PersonListAdapter(ArrayList persons, Context context) {
		setPersons(persons);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public DailyRecord getPerson(int position) {
		// Casts the raw element; an element that is not a DailyRecord throws ClassCastException,
		// and a position outside 0..size-1 throws IndexOutOfBoundsException.
		return (DailyRecord) persons.get(position);
	}

	public void setPersons(ArrayList persons) {
		if (persons != null) {
			this.persons = persons;
		} else {
			this.persons = new ArrayList();
		}
	}

	public void updatePersons(ArrayList persons) {
		setPersons(persons);
		// The list is replaced before notifying so the redraw sees the new data; passing null
		// empties the view, since getCount then returns 0.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return getPerson(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they change whenever the list is replaced or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PersonListHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.racing_detail_person_item, null);
			holder = new PersonListHolder(this);
			holder.indexLayout = (LinearLayout) convertView
					.findViewById(R.id.racing_detail_person_index);
			// The section index block is hidden once at inflation and never shown by this adapter,
			// so recycled rows keep it hidden.
			holder.indexLayout.setVisibility(View.GONE);
			holder.sortText = (TextView) convertView
					.findViewById(R.id.race_detail_person_item_sort);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.race_detail_person_item_icon);
			holder.metricIcon = (ImageView) convertView
					.findViewById(R.id.race_detail_person_item_cal_step_dis);
			holder.name = (TextView) convertView
					.findViewById(R.id.race_detail_person_item_name);
			holder.sexIcon = (ImageView) convertView
					.findViewById(R.id.race_detail_person_item_sexicon);
			holder.metricNum = (TextView) convertView
					.findViewById(R.id.race_detail_person_item_cal_step_dis_num);
			convertView.setTag(holder);
		} else {
			holder = (PersonListHolder) convertView.getTag();
		}

		// Binding below runs for fresh and recycled rows alike, so each field is overwritten on
		// every call rather than set at inflation.
		DailyRecord person = (DailyRecord) persons.get(position);

		// The sort column displays getRank().
		holder.sortText.setText("" + person.getRank());
		ImageLoaderHelper.displayFriendAvatar(person.getHeadUrl(),
				holder.icon, context);
		holder.name.setText(person.getName());
		// Sex 1 selects the boy icon, any other value the girl icon.
		if (person.getSex() == 1) {
			holder.sexIcon.setImageResource(R.drawable.sexicon_boy);
		} else {
			holder.sexIcon.setImageResource(R.drawable.sexicon_girl);
		}
		// raceActModel 1, 2 and 3 choose calorie, steps or distance output; other values leave the
		// recycled row's previous icon and text.
		if (AppConfig.raceActModel == 1) {
			holder.metricIcon
					.setImageResource(R.drawable.model_calorie_icon);
			holder.metricNum.setText(person.getCalorieText());
		} else {
			if (AppConfig.raceActModel == 2) {
				holder.metricIcon
						.setImageResource(R.drawable.model_steps_icon);
				holder.metricNum.setText(person.getStepsText());
			} else {
				if (AppConfig.raceActModel == 3) {
					holder.metricIcon
							.setImageResource(R.drawable.model_distance_icon);
					holder.metricNum.setText(person.getDistanceText());
				}
			}
		}
		return convertView;
	}

}
