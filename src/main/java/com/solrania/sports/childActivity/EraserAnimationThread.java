/*
 * Drives the eraser animation off the UI thread: every 10 ms it posts a message with what 2 and
 * the current angle to the detail activity's handler.
 */
package com.solrania.sports.childActivity;

import android.os.Bundle;
import android.os.Message;

/**
 * 橡皮擦移动动画线程
 * @see com.solrania.sports.childActivity.FriendsDetailActivity#handler
 *
 */
class EraserAnimationThread extends Thread {
	final FriendsDetailActivity activity;
	int eraserAngle = 0;
	
	EraserAnimationThread(final FriendsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {			
	    // progressAngle is read again on each pass, so with 90 the handler receives angles 0
	    // through 89, and changing it mid-run moves the end point.
	    while (eraserAngle < activity.progressAngle) {
	        try {
	        	Thread.sleep(10);
	            Message msg = Message.obtain(activity.handler, 2);
	            Bundle bundle = new Bundle();
	            bundle.putInt("eraser_angle", eraserAngle);
	            msg.setData(bundle);
	            msg.sendToTarget();
	            // 每次运动增长一个角度
	            eraserAngle++;
	        } catch (InterruptedException e) {
	        	// An interrupt skips both the message and the increment for that step, and the
	        	// loop carries on.
	        	e.printStackTrace();
	        }
	    }
	}
}
