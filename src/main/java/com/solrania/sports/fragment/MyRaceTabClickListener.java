/*
 * Selects the my-races tab of a RacesFragment. The first tap styles its button as selected, sets
 * the flag and puts the shared MyRaceFragment in the content frame. The all-races tab is then
 * deselected if it was active. Taps on an already selected tab change nothing.
 */
package com.solrania.sports.fragment;

import android.view.View;

import com.solrania.sports.R;

class MyRaceTabClickListener implements View.OnClickListener {
    MyRaceTabClickListener(RacesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        if(!owner.isMyRaceSelected) {
            owner.myRaceButton.setBackgroundResource(R.drawable.category_left_button_selected);
            owner.myRaceButton.setTextColor(owner.getResources().getColor(R.color.white));
            owner.isMyRaceSelected = true;
            owner.fragmentManager.beginTransaction().replace(R.id.racing_frame_content, MyRaceFragment.getInstance()).commit();
        }

        if(owner.isAllRaceSelected) {
            owner.allRaceButton.setBackgroundResource(R.drawable.category_right_button);
            owner.allRaceButton.setTextColor(owner.getResources().getColor(R.color.text_no_select));
            owner.isAllRaceSelected = false;
        }

    }

    final RacesFragment owner;
}
