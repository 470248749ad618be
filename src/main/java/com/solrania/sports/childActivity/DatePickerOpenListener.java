/*
 * On click, builds a new date dialog preset to the year, month and day held in the activity's
 * shared calendar, keeps it on the activity and shows it. The activity's date-set listener
 * receives the choice.
 */
package com.solrania.sports.childActivity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DatePickerOpenListener implements View.OnClickListener {
    final CreateNewRaceActivity activity;

    DatePickerOpenListener(CreateNewRaceActivity createNewRaceActivity) {
        this.activity = createNewRaceActivity;
    }

    @Override
    public void onClick(View v) {
        // The dialog's context comes from the static getInstance(), not from the stored activity
        // reference.
        this.activity.datePickerDialog = new DatePickerDialog(CreateNewRaceActivity.getInstance(), this.activity.dateSetListener, this.activity.calendar.get(Calendar.YEAR), this.activity.calendar.get(Calendar.MONTH), this.activity.calendar.get(Calendar.DAY_OF_MONTH));
        this.activity.datePickerDialog.show();
    }
}
