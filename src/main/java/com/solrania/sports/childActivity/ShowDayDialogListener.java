/*
 * Shows the day dialog that the race-creation screen builds and keeps, when the view is clicked.
 */
package com.solrania.sports.childActivity;

import android.view.View;

class ShowDayDialogListener implements View.OnClickListener {
    final CreateNewRaceActivity activity;

    ShowDayDialogListener(CreateNewRaceActivity createNewRaceActivity) {
        this.activity = createNewRaceActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dayDialog.show();
    }
}
