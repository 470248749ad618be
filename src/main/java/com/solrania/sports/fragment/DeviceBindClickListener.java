/*
 * Starts DeviceBindActivity when clicked, using the activity that currently hosts the given
 * RightFrameFragment, which attaches this listener to its step icon.
 */
package com.solrania.sports.fragment;

import android.content.Intent;
import android.view.View;

import com.solrania.sports.childActivity.DeviceBindActivity;

class DeviceBindClickListener implements View.OnClickListener {
    final RightFrameFragment fragment;
    
    DeviceBindClickListener(RightFrameFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        // The host activity is fetched at click time, not when the listener is built.
        Intent intent = new Intent(fragment.getActivity(), DeviceBindActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
