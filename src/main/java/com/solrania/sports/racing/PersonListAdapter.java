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

/**
 * Lists people using the person row layout with the index block always hidden; a null list is
 * treated as empty.
 */
public class PersonListAdapter extends BaseAdapter {

	private ArrayList persons;
	private Context context;
	private LayoutInflater inflater;

	public PersonListAdapter(ArrayList frds, Context context) {
		setPersons(frds);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public DailyRecord getPerson(int position) {
		// Every element must be a DailyRecord, or the cast throws.
		return (DailyRecord) persons.get(position);
	}

	public void setPersons(ArrayList frds) {
		if (frds != null) {
			persons = frds;
		} else {
			persons = new ArrayList();
		}
	}

	public void updatePersons(ArrayList frds) {
		setPersons(frds);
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
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		PersonListHolder holder_person = null;

		if (arg1 == null) {
			arg1 = inflater.inflate(R.layout.racing_detail_person_item, null);
			holder_person = new PersonListHolder(this);
			holder_person.indexLayout = (LinearLayout) arg1
					.findViewById(R.id.racing_detail_person_index);
			// Hidden once when the row is inflated; no later bind shows it again, so recycled rows
			// stay hidden.
			holder_person.indexLayout.setVisibility(View.GONE);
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
		} else {
			holder_person = (PersonListHolder) arg1.getTag();
		}

		DailyRecord itemDaily = (DailyRecord) persons.get(arg0);

		// The sort column displays getRank().
		holder_person.sortText.setText("" + itemDaily.getRank());
		ImageLoaderHelper.displayFriendAvatar(itemDaily.getHeadUrl(),
				holder_person.icon, context);
		holder_person.name.setText(itemDaily.getName());
		// Sex 1 selects the boy icon, any other value the girl icon.
		if (itemDaily.getSex() == 1) {
			holder_person.sexIcon.setImageResource(R.drawable.sexicon_boy);
		} else {
			holder_person.sexIcon.setImageResource(R.drawable.sexicon_girl);
		}
		// raceActModel 1, 2 and 3 choose calorie, steps or distance output; other values leave the
		// recycled row's previous icon and text.
		if (AppConfig.raceActModel == 1) {
			holder_person.calorieIcon
					.setImageResource(R.drawable.model_calorie_icon);
			holder_person.calorieNum.setText(itemDaily.getCalorieText());
		} else {
			if (AppConfig.raceActModel == 2) {
				holder_person.calorieIcon
						.setImageResource(R.drawable.model_steps_icon);
				holder_person.calorieNum.setText(itemDaily.getStepsText());
			} else {
				if (AppConfig.raceActModel == 3) {
					holder_person.calorieIcon
							.setImageResource(R.drawable.model_distance_icon);
					holder_person.calorieNum.setText(itemDaily.getDistanceText());
				}
			}
		}
		return arg1;
	}

}
