/*
 * Handles the messages posted to the fragment's uiHandler, switching on msg.what. They come from
 * the eraser thread and from StepService, which gets the handler through StepServiceConnection.
 * The cases cover refresh completion, sweep drawing, and the band's scan, connect, configure, data
 * and disconnect steps. The handler uses the fragment's static service, device and sync buffers.
 * Any exception is printed and answered by hiding the status bar, which also disconnects the
 * device.
 */
package com.solrania.sports.fragment;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solrania.sports.bleService.StepService;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.task.SleepSaveTask;
import com.solrania.sports.task.SportsSaveTask;

class HomeHandler extends Handler {

	final HomeFragment home;

	HomeHandler(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			// Ends a refresh or show-more: the refresh header finishes, the more text reappears
			// and the loading row hides.
			case 1:
				home.listView.finishRefresh();
				home.listView.moreTextView.setVisibility(View.VISIBLE);
				home.listView.loadLayout.setVisibility(View.GONE);
				break;
			case 2:
				Bundle bundle = msg.getData();
				int angle =bundle.getInt("eraser_angle"); 
				// Draws one angle posted by EraserAnimThread.
				home.circleEraser.drawSweep(angle);
				break;
			case 115:
				BluetoothDevice device = null;
				Bundle bundleConn = msg.getData();
				device = bundleConn
						.getParcelable(BluetoothDevice.EXTRA_DEVICE);
				// Only a device whose name equals the band serial is connected to.
				if (device.getName() != null && device.getName().equals(AppConfig.bandSerial)) {
					HomeFragment.stepService.connect(device);
					home.showBleMessage(true, "正在连接...");
				}
				break;

			case 116:
				Bundle bundleGatt = msg.getData();
				device = bundleGatt
						.getParcelable(BluetoothDevice.EXTRA_DEVICE);
				// The device is stored as the shared bleDevice before sendDeviceConfig, which
				// sends the settings to it.
				HomeFragment.bleDevice = device;
				home.sendDeviceConfig();
				HomeFragment.showBleMessage(true, "正在同步硬件数据...");
				break;

			case 111:
				HomeFragment.stepService.scanDevices(false);  
				break;
			case 112:
				HomeFragment.showBleMessage(false, "连接断开...");
				break;

			case 113:
				break;

			case 114:
				// Day strings are kept only while StepService.retryFlag is set. The save tasks
				// start only when a current-day string arrives, so earlier one-day strings build
				// up in syncDataList until then.
				Bundle bundleData = msg.getData();
				String oneDayData = bundleData
						.getString("com.solrania.ble.hardspirit.oneDayData");
				if (oneDayData != null && StepService.retryFlag)
					HomeFragment.syncDataList.add(oneDayData);
				String currentDayData = bundleData
						.getString("com.solrania.ble.hardspirit.currentDayData");
				HomeFragment.sleepData = bundleData
						.getString("com.solrania.ble.hardspirit.sleepData");
				if (currentDayData != null && StepService.retryFlag) {
					HomeFragment.syncDataList.add(currentDayData);
					// The status request goes out before the save tasks start.
					HomeFragment.stepService.requestStatus(HomeFragment.bleDevice);
					if (HomeFragment.syncDataList != null && HomeFragment.syncDataList.size() > 0) {
						(new SportsSaveTask(home.getActivity()))
								.execute(HomeFragment.syncDataList);
					}
					if (HomeFragment.sleepData != null && !HomeFragment.sleepData.equals("")) {
						(new SleepSaveTask(home.getActivity()))
								.execute(HomeFragment.sleepData);
					}
				}
				break;

			case 121:
				HomeFragment.stepService.disconnect(HomeFragment.bleDevice);
				break;
			case 122:
				HomeFragment.stepService.reconnect(HomeFragment.bleDevice);
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			// showBleMessage is static, so calling it through the instance reaches the same
			// method.
			home.showBleMessage(false, "");// 出错的话提示中断蓝牙操作
		}
	}
}
