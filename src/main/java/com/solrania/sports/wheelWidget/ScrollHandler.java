/*
 * Steps a WheelView scroll animation one message at a time, reposting itself with the same what
 * code until the view's scroller finishes.
 */
package com.solrania.sports.wheelWidget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final WheelView wheelView;

	ScrollHandler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void handleMessage(Message message) {
		wheelView.scroller.computeScrollOffset();

		int currY = wheelView.scroller.getCurrY();
		// Delta is previous minus current Y, so a scroller moving from 100 to 90 reports +10.
		int delta = wheelView.lastScrollY - currY;
		wheelView.lastScrollY = currY;
		if (delta != 0) {
			wheelView.handleScrollDelta(delta);
		}

		// scrolling is not finished when it comes to final Y
		// so, finish it manually
		if (Math.abs(currY - wheelView.scroller.getFinalY()) < 1) {
			currY = wheelView.scroller.getFinalY();
			wheelView.scroller.forceFinished(true);
		}
		if (!(wheelView.scroller.isFinished())) {
			wheelView.scrollHandler.sendEmptyMessage(message.what);
		} else if (message.what == 0) {
			wheelView.justify();
		} else {
			wheelView.finishScrolling();
		}
	}
}
