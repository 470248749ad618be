package com.solrania.sports.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solrania.sports.childActivity.RacingDetailActivity;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.StepRecord;

/**
 * Opens the detail screen for a tapped row of the all-races list, using AppConfig.allRaceList as the
 * data behind the rows.
 */
class AllRaceItemClickListener implements AdapterView.OnItemClickListener {
    AllRaceItemClickListener(RacingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is taken by one row ahead of the data, so row 1 maps to allRaceList index 0.
        if(position >= 1) {
            Intent intent = new Intent(owner.getActivity(), RacingDetailActivity.class);
            StepRecord record = (StepRecord) AppConfig.allRaceList.get(position - 1);
            Bundle bundle = new Bundle();
            bundle.putSerializable("raceEntity", record);
            intent.putExtras(bundle);
            owner.getActivity().startActivity(intent);
        }

    }

    final RacingFragment owner;
}
