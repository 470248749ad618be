package com.solrania.sports.childActivity;

import android.view.View;

/**
 * Shows the activity's mode dialog when the view is clicked.
 */
class ShowSecondDialogListener implements View.OnClickListener {
    final CreateNewRaceActivity activity;

    ShowSecondDialogListener(CreateNewRaceActivity createNewRaceActivity) {
        this.activity = createNewRaceActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.modeDialog.show();
    }
}
