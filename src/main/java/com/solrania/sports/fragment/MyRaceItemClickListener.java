/*
 * Opens RacingDetailActivity for a tapped race in the user's list, passing the matching
 * AppConfig.myRaceList record; taps on the two rows above the data do nothing.
 */
package com.solrania.sports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solrania.sports.childActivity.RacingDetailActivity;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.StepRecord;

class MyRaceItemClickListener implements AdapterView.OnItemClickListener {
    MyRaceItemClickListener(MyRaceFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions 0 and 1 are the list's own first row and the stats header, so position 2 maps
        // to myRaceList index 0.
        if(position >= 2) {
            Intent intent = new Intent(owner.getActivity(), RacingDetailActivity.class);
            StepRecord record = (StepRecord)AppConfig.myRaceList.get(position - 2);
            Bundle bundle = new Bundle();
            // The whole StepRecord travels as a Serializable extra under the key raceEntity, so
            // StepRecord must stay Serializable and the detail screen reads that key.
            bundle.putSerializable("raceEntity", record);
            intent.putExtras(bundle);
            owner.getActivity().startActivity(intent);
        }

    }

    final MyRaceFragment owner;
}
