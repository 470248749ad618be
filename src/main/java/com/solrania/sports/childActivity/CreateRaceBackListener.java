/*
 * Closes the race creation screen when its back control is clicked, by finishing the activity the
 * listener was given.
 */
package com.solrania.sports.childActivity;

import android.view.View;
import android.view.View.OnClickListener;

class CreateRaceBackListener implements OnClickListener {
	final CreateNewRaceActivity activity;
	CreateRaceBackListener(CreateNewRaceActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
