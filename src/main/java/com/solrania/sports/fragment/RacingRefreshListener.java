/*
 * Forwards every onRefresh callback to the owning RacingFragment's loadFromServer and keeps no
 * state of its own.
 */
package com.solrania.sports.fragment;

import com.solrania.sports.view.ActionCallback;

class RacingRefreshListener implements ActionCallback {
    RacingRefreshListener(RacingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.loadFromServer();
    }

    final RacingFragment owner;
}
