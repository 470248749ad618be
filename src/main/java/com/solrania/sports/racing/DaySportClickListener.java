/*
 * Opens DaySportShowActivity for one tapped day row; the record is sent as a Serializable extra
 * under "sports_day_show_sports_data_entity", so the receiving screen must read that same key.
 */
package com.solrania.sports.racing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrania.sports.childActivity.DaySportShowActivity;
import com.solrania.sports.model.HealthRecord;

class DaySportClickListener implements
        View.OnClickListener {
    final SportHistoryAdapter adapter;
    private final HealthRecord entity;

    DaySportClickListener(SportHistoryAdapter adapter, HealthRecord entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The adapter's activity acts as the context for the Intent and also starts the new
        // screen.
        Intent intent = new Intent(adapter.activity,
                DaySportShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(
                "sports_day_show_sports_data_entity",
                entity);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
