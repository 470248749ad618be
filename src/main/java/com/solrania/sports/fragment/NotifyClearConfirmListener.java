/*
 * Runs when the clear dialog is confirmed. It deletes the stored notifications through the
 * fragment's NotifyDao, empties the shared AppConfig.noticeList in place, and hands that empty
 * list to the adapter so the view becomes empty.
 */
package com.solrania.sports.fragment;

import android.content.DialogInterface;

import com.solrania.sports.model.AppConfig;

/**
 *执行清除通知
 */
class NotifyClearConfirmListener implements DialogInterface.OnClickListener {
	final NotifyClearClickListener clickListener;
	NotifyClearConfirmListener(NotifyClearClickListener notifyClearClickListener) {
		this.clickListener = notifyClearClickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		clickListener.fragment.dataManager.clearNotifies();
		AppConfig.noticeList.clear();
		clickListener.fragment.adapter.updateNotifies(AppConfig.noticeList);
	}
}
