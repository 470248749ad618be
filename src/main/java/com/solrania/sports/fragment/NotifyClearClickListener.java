/*
 * Shows a confirmation dialog when the notification title bar's right button is clicked. Only the
 * positive button runs NotifyClearConfirmListener; the negative button just closes the dialog.
 */
package com.solrania.sports.fragment;

import android.app.AlertDialog;
import android.view.View;

/**
 *清除通知点击监听
 */
class NotifyClearClickListener implements View.OnClickListener{

	final NotifyFragment fragment;

	NotifyClearClickListener(NotifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(fragment.getActivity()).setTitle("清除最近所有通知信息")
		.setPositiveButton("确定",
				new NotifyClearConfirmListener(this))
		.setNegativeButton("取消", null).show();

	}
}
