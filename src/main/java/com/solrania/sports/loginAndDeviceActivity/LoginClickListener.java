/*
 * Reads the email and password fields and checks them with FormValidator. Only when they pass does
 * it start a LoginTask with the server's /users/login address and both values, so invalid input
 * sends nothing.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.view.View;

import com.solrania.sports.task.LoginTask;
import com.solrania.sports.utils.FormValidator;

import org.apache.http.ParseException;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity that) {
        activity = that;
    }

    @Override
    public void onClick(View v) {
        try {
            String email = activity.emailEdit.getText().toString();
            String password = activity.passwordEdit.getText().toString();

            Boolean isValid = FormValidator.validateLogin(
                    LoginActivity.loginActivity, email, password);
            if (isValid) {
                LoginTask loginTask = new LoginTask(
                        LoginActivity.loginActivity);
                loginTask.execute(com.solrania.sports.utils.HttpHelper.server + "/users/login", email, password);
            }
        } catch (ParseException e) {
            // A ParseException raised while reading or validating is only printed, and the click
            // then does nothing more.
            e.printStackTrace();
        }
    }
}
