/*
 * Handles the create-race button by copying the form fields into the activity's race fields and
 * starting a CreateRaceTask, which is given this listener. A blank race title stops before any
 * request and shows a long toast instead.
 */
package com.solrania.sports.childActivity;

import android.view.View;
import android.widget.Toast;

class CreateRaceClickListener implements View.OnClickListener{
	CreateRaceClickListener(CreateNewRaceActivity activity) {
		this.activity = activity;
	}

	CreateNewRaceActivity activity;


	@Override
	public void onClick(View v) {
        // When the image name is unset or empty it falls back to "0", so later steps get a
        // non-empty value.
        if (this.activity.imageName == null || "".equals(this.activity.imageName)) {
            this.activity.imageName = "0";
        }
        this.activity.raceTitle = this.activity.raceNameEdit.getText().toString().trim();

        if (!"".equals(this.activity.raceTitle) && this.activity.raceTitle != null) {
        	this.activity.startDate = this.activity.startDateText.getText().toString();
        	this.activity.raceDays = this.activity.daysText.getText().toString();
        	// raceMode is the 1-based position of the selected text in modeOptions. For example,
        	// the second option gives "2", and text that is not in the list gives -1 + 1 = "0".
        	this.activity.raceMode = String.valueOf(java.util.Arrays.asList(this.activity.modeOptions).indexOf(this.activity.modelText.getText().toString()) + 1);
            CreateRaceTask createRaceTask = new CreateRaceTask(this);
            createRaceTask.execute();
        } else {
        	 Toast.makeText(CreateNewRaceActivity
              .getInstance(), "竞赛名称不能为空", Toast.LENGTH_LONG).show();
        }

	}
}
