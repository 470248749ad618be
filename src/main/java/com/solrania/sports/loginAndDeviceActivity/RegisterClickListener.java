/*
 * On register click, copies the email, nickname and password fields into static AppConfig fields,
 * checks them with FormValidator, and starts a RegisterTask only when the check passes.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.task.RegisterTask;
import com.solrania.sports.utils.FormValidator;

class RegisterClickListener implements View.OnClickListener  
{  
    final CreateAccountActivity activity;  
    
    RegisterClickListener(CreateAccountActivity activity)   
    {   
        this.activity = activity; 
    }
	
	@Override 
	public void onClick(View v) {
		
		// Any exception from reading, validating or starting the task is caught and printed, so a
		// failed click leaves the form unchanged.
		try {
			// get user information
			AppConfig.accountEmail = activity.emailEdit.getText().toString();
			AppConfig.nickname = activity.nicknameEdit.getText().toString();
			// The password text is stored in AppConfig.passwordMd5 exactly as typed.
			AppConfig.passwordMd5 = activity.passwordEdit.getText().toString();
			
			// verify form data
			Boolean valid = FormValidator.validateRegister(CreateAccountActivity.createAccountActivity, 
					AppConfig.accountEmail, AppConfig.nickname, AppConfig.passwordMd5);
			
			// The AppConfig fields are already overwritten even when validation fails.
			if (valid) {
				// register
				RegisterTask registerTask = new RegisterTask(CreateAccountActivity.createAccountActivity);
				registerTask.execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
}
