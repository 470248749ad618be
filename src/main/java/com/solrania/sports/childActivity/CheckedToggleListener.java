package com.solrania.sports.childActivity;

import android.widget.CompoundButton;

/**
 * Keeps the team mode flag and the team info area in step with the switch.
 */
class CheckedToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CreateNewRaceActivity activity;

    CheckedToggleListener(CreateNewRaceActivity createNewRaceActivity) {
        this.activity = createNewRaceActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.teamModelOn = true;
            // Turning the switch on also asks for the team count.
            this.activity.teamDialog.show();
            // 0 is View.VISIBLE and 8 is View.GONE.
            this.activity.teamInfoLayout.setVisibility(0);
            return;
        }
        this.activity.teamModelOn = false;
        this.activity.teamInfoLayout.setVisibility(8);
    }
}
