/*
 * Runs UI updates for the friend detail screen on the handler's thread, chosen by message code.
 * Code 1 ends a list refresh and swaps the loading layout for the more text. Code 2 redraws the
 * head sweep at the angle passed in the message data.
 */
package com.solrania.sports.childActivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FriendsDetailHandler extends Handler {
    final FriendsDetailActivity activity;

    FriendsDetailHandler(FriendsDetailActivity friendsDetailActivity) {
        this.activity = friendsDetailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.listView.finishRefresh();
                this.activity.listView.moreTextView.setVisibility(View.VISIBLE);
                this.activity.listView.loadLayout.setVisibility(View.GONE);
                break;
            case 2:
                this.activity.headEraser.drawSweep(msg.getData().getInt("eraser_angle"));
                break;
        }
        super.handleMessage(msg);
    }
}
