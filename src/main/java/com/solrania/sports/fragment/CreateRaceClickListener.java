/*
 * Starts CreateNewRaceActivity from the owning RacesFragment's activity each time the title bar's
 * right button is tapped, always with isChallengeFriend set to true.
 */
package com.solrania.sports.fragment;

import android.content.Intent;
import android.view.View;

import com.solrania.sports.childActivity.CreateNewRaceActivity;

class CreateRaceClickListener implements View.OnClickListener {
    CreateRaceClickListener(RacesFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.getActivity(), CreateNewRaceActivity.class);
        intent.putExtra("isChallengeFriend", true);
        owner.getActivity().startActivity(intent);
    }

    final RacesFragment owner;
}
