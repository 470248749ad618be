/*
 * Marks steps as the chosen target type (2, the code SaveTargetListener reads) and restyles the
 * three choices so only steps looks active. Its button gets the selected background, its field and
 * label turn red and its field is enabled. Distance and calorie turn pink and their fields are
 * disabled.
 */
package com.solrania.sports.childActivity;

import android.view.View;

import com.solrania.sports.R;

class SelectStepsTargetListener implements View.OnClickListener {
    final DeviceBindSetActivity activity;

    SelectStepsTargetListener(DeviceBindSetActivity deviceBindSetActivity) {
        this.activity = deviceBindSetActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectedType = 2;
        this.activity.stepsSelectBtn.setBackgroundResource(R.drawable.circle_button_selected);
        this.activity.calorieSelectBtn.setBackgroundResource(R.drawable.circle_button);
        this.activity.distanceSelectBtn.setBackgroundResource(R.drawable.circle_button);
        this.activity.stepsEdit.setTextColor(this.activity.getResources().getColor(R.color.red));
        this.activity.stepsText.setTextColor(this.activity.getResources().getColor(R.color.red));
        // Disabling the other two fields keeps input to the chosen type, though SaveTargetListener
        // reads only the field matching selectedType in any case.
        this.activity.stepsEdit.setEnabled(true);
        this.activity.distanceEdit.setTextColor(this.activity.getResources().getColor(R.color.pink));
        this.activity.distanceText.setTextColor(this.activity.getResources().getColor(R.color.pink));
        this.activity.distanceEdit.setEnabled(false);
        this.activity.calorieEdit.setTextColor(this.activity.getResources().getColor(R.color.pink));
        this.activity.calorieText.setTextColor(this.activity.getResources().getColor(R.color.pink));
        this.activity.calorieEdit.setEnabled(false);
    }
}
