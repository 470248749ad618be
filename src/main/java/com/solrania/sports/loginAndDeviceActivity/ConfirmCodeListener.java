package com.solrania.sports.loginAndDeviceActivity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solrania.sports.bleService.StepService;

/**
 * @Description: on click listener of confirm code
 */
class ConfirmCodeListener implements View.OnClickListener  
{  
    final SendVerifyCodeActivity activity;    
    
    ConfirmCodeListener(SendVerifyCodeActivity activity)   
    {   
        this.activity = activity;   
    }
	
	@Override 
	public void onClick(View v) {
		
		String currentCode = activity.codeEdit.getText().toString();

		// An empty entry or one that differs from StepService.timeKey is rejected. A null timeKey
		// never matches.
		if((currentCode == null || currentCode.equals("")) 
				|| !currentCode.equals(StepService.timeKey)){
			Toast.makeText(activity, "验证码不匹配", Toast.LENGTH_SHORT).show();
		} else {
			// set date time of the selected device
			MatchDeviceActivity.stepService.setDateTime(MatchDeviceActivity.selectedDevice);
	
			// start set new solrania name activity
			Intent intent = new Intent(activity, SetNewNameActivity.class);
			activity.startActivity(intent);
		}
	} 
}
