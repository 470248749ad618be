/*
 * Toggles the share popup from the list's share icon. A null popup field means none is open, so a
 * new wrap-content popup is centred over the sport header view; otherwise the popup is dismissed.
 */
package com.solrania.sports.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

class SharePopupToggleListener implements View.OnClickListener {
	final HomeFragment home;

	SharePopupToggleListener(HomeFragment homeFragment) {
		home = homeFragment;

	}

	@Override
	public void onClick(View v) {
		// 触发分享
		if (home.sharePopup == null) {
			home.sharePopup = new PopupWindow(home.shareView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			home.sharePopup.showAtLocation(home.listView.sportHeadView,
					Gravity.CENTER, 0, 0);
		} else {
			home.dismissSharePopup();
		}
	}
}
