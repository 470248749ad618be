/*
 * Handles message 1 when race rows have loaded. It refreshes the adapter from dataList, hides the
 * list's loading state and decides whether the load-more text stays visible.
 */
package com.solrania.sports.childActivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.BaseRecord;

class RacingDetailHandler extends Handler{
	RacingDetailHandler(RacingDetailActivity activity) {
		this.activity = activity;
	}

	RacingDetailActivity activity;

	@Override
	public void handleMessage(Message msg) {
		try{
			switch (msg.what) {

			case 1:
				activity.adapter.updateItems(activity.dataList);
				activity.listView.hideLoading();
				@SuppressWarnings("unchecked")
				ArrayList<BaseRecord> data = (ArrayList<BaseRecord>) msg.obj;
				// A null payload hides both load-more controls, as if there were nothing more to
				// load.
				if (data == null) {
					activity.loadMoreText.setVisibility(View.GONE);
					activity.loadLayout.setVisibility(View.GONE);
					return;
				}
				int count = 0;
				for (BaseRecord baseRecord : data) {
					// Only rows of type 5 are counted. When the count reaches
					// AppConfig.raceActNum, load-more is hidden: for example, 10 of 10 hides it,
					// while 8 of 10 leaves it visible.
					if (baseRecord.rowType == 5) {
						count++;
					}
				}
				if (count >= AppConfig.raceActNum) {
					activity.loadMoreText.setVisibility(View.GONE);
				} else {
					activity.loadMoreText.setVisibility(View.VISIBLE);
				}
				activity.loadLayout.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		}catch(Exception e){
			e.printStackTrace();
			activity.loadMoreText.setVisibility(View.VISIBLE);
			activity.loadLayout.setVisibility(View.GONE);
		}
	}

}
