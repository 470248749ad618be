/*
 * Asks for logout confirmation in an AlertDialog on the settings screen's host activity. The
 * positive button hands off to LogoutConfirmListener, and the negative button has no listener, so
 * it only closes the dialog.
 */
package com.solrania.sports.fragment;

import android.app.AlertDialog;
import android.view.View;

class LogoutClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    
    LogoutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(fragment.getActivity()).setTitle("确定要退出登录吗？")
                .setPositiveButton("确定", new LogoutConfirmListener(this))
                .setNegativeButton("取消", null).show();
    }
}
