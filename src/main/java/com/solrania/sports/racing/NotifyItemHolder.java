/*
 * Holds the icon, name and button views of one notification row, plus a back reference to its
 * NotifyAdapter.
 */
package com.solrania.sports.racing;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class NotifyItemHolder {
	final NotifyAdapter parent;
	ImageView icon;
	TextView name;
	ImageButton button;

	NotifyItemHolder(NotifyAdapter parent) {
		this.parent = parent;
	}
}
