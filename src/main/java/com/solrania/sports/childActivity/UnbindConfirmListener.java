/*
 * When the unbind confirmation dialog's positive button is pressed, starts RemoveBindTask for the
 * binding screen held by the button listener that built the dialog.
 */
package com.solrania.sports.childActivity;

import android.content.DialogInterface;

import com.solrania.sports.task.RemoveBindTask;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
    final DeviceBindButtonListener listener;

    UnbindConfirmListener(DeviceBindButtonListener deviceBindButtonListener) {
        this.listener = deviceBindButtonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new RemoveBindTask(this.listener.activity).execute();
    }
}
