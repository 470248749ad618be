package com.samsung.android.sdk.bt.gatt;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

/** Stand-in for Samsung's BLE SDK (not served): this machine has no Samsung stack, so no proxy is given. */
public class BluetoothGattAdapter {

	public static boolean getProfileProxy(Context context, BluetoothProfile.ServiceListener listener, int profile) {
		return false;
	}

	public static void closeProfileProxy(int profile, BluetoothProfile proxy) {
	}
}
