/*
 * Adapts ActionCallback's onRefresh to MyRaceFragment by calling its fetchRemoteData each time a
 * refresh is signalled.
 */
package com.solrania.sports.fragment;

import com.solrania.sports.view.ActionCallback;

class MyRaceRefreshListener implements ActionCallback {
    final MyRaceFragment fragment;
    
    MyRaceRefreshListener(MyRaceFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh() {
        fragment.fetchRemoteData();
    }
}
