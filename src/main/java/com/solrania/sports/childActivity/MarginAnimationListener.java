/*
 * Makes the end state of a slide animation permanent. When the animation ends, it sets the image
 * view's background to the given resource, moves the layout to the given left margin and clears
 * the layout's animation.
 */
package com.solrania.sports.childActivity;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class MarginAnimationListener implements Animation.AnimationListener {

	private final ImageView imageView;
	private final int backgroundRes;
	private final RelativeLayout layout;
	private final int leftMargin;

	MarginAnimationListener(PrivateSettingActivity activity,
			ImageView imageView, int backgroundRes, RelativeLayout layout,
			int leftMargin) {
		this.activity = activity;
		this.imageView = imageView;
		this.backgroundRes = backgroundRes;
		this.layout = layout;
		this.leftMargin = leftMargin;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {  
	    this.imageView.setBackgroundResource(backgroundRes);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout
				.getLayoutParams();
		// Top, right and bottom margins are set to 0, so only the left margin carries the new
		// position.
		params.setMargins(leftMargin, 0, 0, 0);
		this.layout.setLayoutParams(params);
		this.layout.clearAnimation();
	}
	
	PrivateSettingActivity activity;

}
