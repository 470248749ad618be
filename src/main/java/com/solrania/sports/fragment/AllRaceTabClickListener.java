/*
 * Selects the all-races tab of a RacesFragment. The first tap styles its button as selected, sets
 * the flag and puts the shared RacingFragment in the content frame. The my-races tab is then
 * deselected if it was active. Taps on an already selected tab change nothing.
 */
package com.solrania.sports.fragment;

import android.view.View;

import com.solrania.sports.R;

class AllRaceTabClickListener implements View.OnClickListener {
    AllRaceTabClickListener(RacesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        if(!owner.isAllRaceSelected) {
            owner.allRaceButton.setBackgroundResource(R.drawable.category_right_button_selected);
            owner.allRaceButton.setTextColor(owner.getResources().getColor(R.color.white));
            owner.isAllRaceSelected = true;
            owner.fragmentManager.beginTransaction().replace(R.id.racing_frame_content, RacingFragment.getInstance()).commit();
        }

        if(owner.isMyRaceSelected) {
            owner.myRaceButton.setBackgroundResource(R.drawable.category_left_button);
            owner.myRaceButton.setTextColor(owner.getResources().getColor(R.color.text_no_select));
            owner.isMyRaceSelected = false;
        }

    }

    final RacesFragment owner;
}
