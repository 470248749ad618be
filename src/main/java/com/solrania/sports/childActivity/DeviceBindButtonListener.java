package com.solrania.sports.childActivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.solrania.sports.fragment.HomeFragment;
import com.solrania.sports.loginAndDeviceActivity.MatchDeviceActivity;
import com.solrania.sports.model.AppConfig;

/**
 * Asks to confirm unbinding when a device is bound. Otherwise it disconnects any current device
 * and opens device matching.
 */
class DeviceBindButtonListener implements View.OnClickListener {
    final /* synthetic */ DeviceBindActivity activity;

    DeviceBindButtonListener(DeviceBindActivity deviceBindActivity) {
        this.activity = deviceBindActivity;
    }

    @Override
    public void onClick(View v) {
        if (DeviceBindActivity.isBound) {
            new AlertDialog.Builder(this.activity).setTitle("确定要解绑吗？").setPositiveButton("确定", new UnbindConfirmListener(this)).setNegativeButton("取消", null).show();
            return;
        }
        AppConfig.bindFromDeviceScreen = true;
        // Disconnects only when a device is present, so no null device is passed to the service.
        if (HomeFragment.bleDevice != null) {
            HomeFragment.stepService.disconnect(HomeFragment.bleDevice);
        }
        this.activity.startActivity(new Intent(this.activity, MatchDeviceActivity.class));
    }
}
