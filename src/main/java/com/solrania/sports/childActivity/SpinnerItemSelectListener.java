package com.solrania.sports.childActivity;

import android.view.View;
import android.widget.AdapterView;

import com.solrania.sports.model.AvatarInfo;

/**
 * Keeps the activity's race image name and the adapter's highlighted row in step with the spinner
 * choice.
 */
class SpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {
    final CreateNewRaceActivity activity;

    SpinnerItemSelectListener(CreateNewRaceActivity createNewRaceActivity) {
        this.activity = createNewRaceActivity;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        AvatarInfo avatarInfo = this.activity.adapter.getAvatar(position);
        this.activity.imageName = avatarInfo.getName();
        // Marks the row as selected after the name is read, so both refer to the same position.
        this.activity.adapter.setSelectedPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
