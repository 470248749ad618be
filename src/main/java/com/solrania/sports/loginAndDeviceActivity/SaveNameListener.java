package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.task.SaveNameTask;

class SaveNameListener implements View.OnClickListener  
{  
    final SetNewNameActivity activity;    
    
    SaveNameListener(SetNewNameActivity activity)   
    {   
        this.activity = activity;   
    }
	
	@Override 
	public void onClick(View v) {
		String newName = activity.nameEdit.getText().toString();
		// An empty entry falls back to "My A190". The name is stored in AppConfig.bandName.
		if(newName == null || newName.equals("")){
			// set default solrania name
			AppConfig.bandName = "My A190";
		} else {
			// set name
			AppConfig.bandName = newName;
		}
		// save the name
		SaveNameTask saveNameTask = new SaveNameTask(activity);
		// The task runs asynchronously, so the screen stays open until something else finishes it.
		saveNameTask.execute();
	}
}
