package com.solrania.sports.fragment;

import com.solrania.sports.view.ActionCallback;

/**
 * Reloads the race data from the server whenever the action fires.
 */
class RightFrameCallback implements ActionCallback {
    final MyRaceFragment fragment;
    
    RightFrameCallback(MyRaceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh() {
        fragment.fetchRemoteData();
    }
}
