/*
 * Receives the StepService binding made in HomeFragment.onStart. It stores the service in the
 * fragment's static field and gives it the fragment's uiHandler for its messages. A disconnect
 * sets the field back to null, so any code using stepService can meet null.
 */
package com.solrania.sports.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.solrania.sports.bleService.StepServiceBinder;

class StepServiceConnection implements ServiceConnection {
	final HomeFragment home;

	StepServiceConnection(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		HomeFragment.stepService = ((StepServiceBinder) service).getService();
		if (HomeFragment.stepService != null) {
			HomeFragment.stepService.setMessageHandler(home.uiHandler);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		HomeFragment.stepService = null;
	}
}
