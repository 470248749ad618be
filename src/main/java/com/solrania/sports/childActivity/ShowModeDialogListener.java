/*
 * Shows the mode dialog that the race-creation screen builds and keeps, when the view is clicked.
 */
package com.solrania.sports.childActivity;

import android.view.View;

class ShowModeDialogListener implements View.OnClickListener {
    final CreateNewRaceActivity activity;

    ShowModeDialogListener(CreateNewRaceActivity createNewRaceActivity) {
        this.activity = createNewRaceActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.modeDialog.show();
    }
}
