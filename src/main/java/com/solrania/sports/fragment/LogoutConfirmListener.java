/*
 * Runs the logout once the user confirms: stores the reset default user, clears the profile fields
 * in AppConfig, and sets the first-load flags of five fragments back to true. It then opens
 * HelloFriendsActivity and finishes the current activity.
 */
package com.solrania.sports.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.solrania.sports.R;
import com.solrania.sports.database.UserDao;
import com.solrania.sports.loginAndDeviceActivity.HelloFriendsActivity;
import com.solrania.sports.model.AppConfig;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    LogoutConfirmListener(LogoutClickListener parent) {
        this.parent = parent;
    }
    
    final LogoutClickListener parent;
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // defaultUser is reset before saveUser runs, so the reset value is what gets stored;
        // clearSession comes afterwards.
        AppConfig.defaultUser = 0;
        new UserDao().saveUser();
        AppConfig.clearSession();
        HomeFragment.firstLoad = true;
        RankingFragment.firstLoad = true;
        MyRaceFragment.isFirstLoad = true;
        RacingFragment.firstLoad = true;
        NotifyFragment.firstLoad = true;
        // The next activity is started before finish(). overridePendingTransition comes right
        // after startActivity, so the bottom push animations apply to this switch.
        Intent intent = new Intent(parent.fragment.getActivity(), HelloFriendsActivity.class);
        parent.fragment.getActivity().startActivity(intent);
        parent.fragment.getActivity().overridePendingTransition(R.anim.push_bottom_in,
                R.anim.push_bottom_out);
        parent.fragment.getActivity().finish();
    }
}
