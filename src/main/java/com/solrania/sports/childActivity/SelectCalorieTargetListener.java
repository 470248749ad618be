/*
 * Marks calories as the chosen target type (1, the code SaveTargetListener reads) and restyles the
 * three choices so only calories looks active. Its button gets the selected background, its field
 * and label turn red and its field is enabled. Distance and steps turn pink and their fields are
 * disabled.
 */
package com.solrania.sports.childActivity;

import android.view.View;

import com.solrania.sports.R;

class SelectCalorieTargetListener implements View.OnClickListener {
    final DeviceBindSetActivity activity;

    SelectCalorieTargetListener(DeviceBindSetActivity deviceBindSetActivity) {
        this.activity = deviceBindSetActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.selectedType = 1;
        this.activity.calorieSelectBtn.setBackgroundResource(R.drawable.circle_button_selected);
        this.activity.distanceSelectBtn.setBackgroundResource(R.drawable.circle_button);
        this.activity.stepsSelectBtn.setBackgroundResource(R.drawable.circle_button);
        this.activity.calorieEdit.setTextColor(this.activity.getResources().getColor(R.color.red));
        this.activity.calorieText.setTextColor(this.activity.getResources().getColor(R.color.red));
        // Disabling the other two fields keeps input to the chosen type, though SaveTargetListener
        // reads only the field matching selectedType in any case.
        this.activity.calorieEdit.setEnabled(true);
        this.activity.distanceEdit.setTextColor(this.activity.getResources().getColor(R.color.pink));
        this.activity.distanceText.setTextColor(this.activity.getResources().getColor(R.color.pink));
        this.activity.distanceEdit.setEnabled(false);
        this.activity.stepsEdit.setTextColor(this.activity.getResources().getColor(R.color.pink));
        this.activity.stepsText.setTextColor(this.activity.getResources().getColor(R.color.pink));
        this.activity.stepsEdit.setEnabled(false);
    }
}
