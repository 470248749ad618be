/*
 * Animates the progress circle by posting a message with what 2 every 10 ms. The messages carry
 * angles from 0 up to one below the fragment's eraserTargetAngle, which is re-read on each pass,
 * and the fragment's handler draws each angle.
 */
package com.solrania.sports.fragment;

import android.os.Bundle;
import android.os.Message;

class EraserAnimThread extends Thread {
	final HomeFragment home;
	int angle = 0;

	EraserAnimThread(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public void run() {

		while (angle < home.eraserTargetAngle) {

			try {
				Thread.sleep(10);

				Message msg = Message.obtain(home.uiHandler, 2);
				Bundle bundle = new Bundle();
				bundle.putInt("eraser_angle", angle);
				msg.setData(bundle);
				msg.sendToTarget();
				angle++;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
