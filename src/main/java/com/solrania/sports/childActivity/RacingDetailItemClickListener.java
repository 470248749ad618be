/*
 * Opens the team sub-page for a tapped team row, but only when the race has more than one group.
 * The race id, group number and group name go into the intent extras.
 */
package com.solrania.sports.childActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.NoteRecord;

class RacingDetailItemClickListener implements AdapterView.OnItemClickListener {

	RacingDetailItemClickListener(RacingDetailActivity activity) {
		this.activity = activity;
	}

	RacingDetailActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (AppConfig.raceMaxGroup <= 1) {
			return;
		}

		// team rows start after the two header rows
		if (position >= 2 && position <= AppConfig.raceMaxGroup + 1) {
			Intent intent = new Intent(this.activity.context,
					RacingDetailTeamSubActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("rid", String.valueOf(activity.raceId));
			// List position p maps to dataList index p - 2. For example, with raceMaxGroup 3,
			// positions 2 to 4 read entries 0 to 2.
			NoteRecord record = (NoteRecord) activity.dataList
					.get(position - 2);
			bundle.putString("gnum", String.valueOf(record.getGroupNum()));
			bundle.putString("gname", record.getName());
			intent.putExtras(bundle);
			this.activity.context.startActivity(intent);
		}
	}

}
