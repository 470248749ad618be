package com.solrania.sports;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.solrania.sports.utils.MyApplication;

/**
 * The app as the device starts it: the phone part has a device id before the app reads it.
 */
public class DeviceApplication extends MyApplication {
	@Override
	public void onCreate() {
		// Set before super.onCreate, so the id is there when the app reads it.
		shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		super.onCreate();
	}
}
