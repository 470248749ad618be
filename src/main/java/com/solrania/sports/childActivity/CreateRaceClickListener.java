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
        if (this.activity.pendingName == null || "".equals(this.activity.pendingName)) {
            this.activity.pendingName = "0";
        }
        this.activity.pendingStart = this.activity.raceNameEdit.getText().toString().trim();

        if (!"".equals(this.activity.pendingStart) && this.activity.pendingStart != null) {
        	this.activity.pendingDays = this.activity.startDateText.getText().toString();
        	this.activity.pendingModel = this.activity.daysText.getText().toString();
        	this.activity.pendingTeam = String.valueOf(java.util.Arrays.asList(this.activity.modeOptions).indexOf(this.activity.modelText.getText().toString()) + 1);
            CreateRaceTask createRaceTask = new CreateRaceTask(this);
            createRaceTask.execute();
        } else {
        	 Toast.makeText(CreateNewRaceActivity
              .getInstance(), "竞赛名称不能为空", Toast.LENGTH_LONG).show();
        }

	}
}
