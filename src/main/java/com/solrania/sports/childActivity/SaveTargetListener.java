package com.solrania.sports.childActivity;

import android.view.View;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.task.SaveTargetTask;

/**
 * Reads the target value for the selected type, starts the save task, then closes the screen.
 */
class SaveTargetListener implements View.OnClickListener {
    final /* synthetic */ DeviceBindSetActivity activity;

    SaveTargetListener(DeviceBindSetActivity deviceBindSetActivity) {
        this.activity = deviceBindSetActivity;
    }

    @Override
    public void onClick(View v) {
        // Types 1, 2 and 3 map to the calorie, steps and distance fields.
        switch (this.activity.selectedType) {
            case 1:
                this.activity.inputValue = this.activity.calorieEdit.getText().toString();
                break;
            case 2:
                this.activity.inputValue = this.activity.stepsEdit.getText().toString();
                break;
            case 3:
                this.activity.inputValue = this.activity.distanceEdit.getText().toString();
                break;
            default:
                // No type selected: the stored target is saved again; with none stored the screen
                // just closes.
                if (AppConfig.targetType == null || AppConfig.targetType.equals("")) {
                    this.activity.finish();
                    return;
                }
                this.activity.selectedType = Integer.parseInt(AppConfig.targetType);
                this.activity.inputValue = AppConfig.targetValue;
                break;
        }
        new SaveTargetTask(this.activity).execute(String.valueOf(this.activity.selectedType), this.activity.inputValue);
        // The screen finishes right after the task starts, without waiting for its result.
        this.activity.finish();
    }
}
