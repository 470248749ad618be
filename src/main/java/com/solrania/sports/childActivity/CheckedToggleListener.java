/*
 * Reacts to the team switch on the race-creation screen. Turning it on sets the activity's
 * teamModelOn flag, opens its team dialog and shows the team info area. Turning it off clears the
 * flag and hides that area.
 */
package com.solrania.sports.childActivity;

import android.view.View;
import android.widget.CompoundButton;

class CheckedToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CreateNewRaceActivity activity;

    CheckedToggleListener(CreateNewRaceActivity createNewRaceActivity) {
        this.activity = createNewRaceActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.teamModelOn = true;
            this.activity.teamDialog.show();
            this.activity.teamInfoLayout.setVisibility(View.VISIBLE);
            // Returns here so the off branch below does not undo the on state.
            return;
        }
        this.activity.teamModelOn = false;
        this.activity.teamInfoLayout.setVisibility(View.GONE);
    }
}
