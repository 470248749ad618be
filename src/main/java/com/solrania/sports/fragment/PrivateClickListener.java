/*
 * Click handler for the settings screen's private item. It starts PrivateSettingActivity from the
 * host activity of the SettingsFragment passed in, and SettingsFragment attaches it in
 * bindListeners.
 */
package com.solrania.sports.fragment;

import android.content.Intent;
import android.view.View;

import com.solrania.sports.childActivity.PrivateSettingActivity;

class PrivateClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    
    PrivateClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), PrivateSettingActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
