package com.solrania.sports.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrania.sports.R;

/**
 * 标题栏: inflates title_bar into the given layout
 */
public class TitleBar {

	public ImageView rightButton;

	public void init(Context context, LinearLayout layout, String title) {
		// Called again on every resume by some screens: the old bar is replaced, not stacked.
		layout.removeAllViews();
		// attachToRoot is false so the layout params from title_bar are kept; the bar is added
		// exactly once, just below.
		View bar = LayoutInflater.from(context).inflate(R.layout.title_bar, layout, false);
		layout.addView(bar);
		((TextView) bar.findViewById(R.id.title_bar_center_text)).setText(title);
		// Replaced on every init, so callers must read it again after a repeated init.
		rightButton = (ImageView) bar.findViewById(R.id.title_bar_right_button);
	}
}
