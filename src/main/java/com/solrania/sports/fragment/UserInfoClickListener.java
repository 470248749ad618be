/*
 * SettingsFragment.bindListeners binds this listener to the user info item. Because isFromSettings
 * is a static on the activity class, it stays true after this launch until some code assigns it
 * again.
 */
package com.solrania.sports.fragment;

import android.content.Intent;
import android.view.View;

import com.solrania.sports.childActivity.UserInfoSettingActivity;

/**
 * Opens the user info screen, setting its static isFromSettings flag beforehand.
 */
class UserInfoClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    
    UserInfoClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), UserInfoSettingActivity.class);
        UserInfoSettingActivity.isFromSettings = true;
        fragment.getActivity().startActivity(intent);
        
    }
}
