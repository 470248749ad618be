/*
 * Writes the date chosen in the dialog into the activity's shared calendar, then shows it in the
 * start date field as yyyy-MM-dd.
 */
package com.solrania.sports.childActivity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final CreateNewRaceActivity activity;

    DateSetListener(CreateNewRaceActivity createNewRaceActivity) {
        this.activity = createNewRaceActivity;
    }

    @Override
    public void onDateSet(DatePicker parent, int year, int month, int day) {
        this.activity.calendar.set(Calendar.YEAR, year);
        // The picker's month is zero-based, as Calendar.MONTH is, so it is stored unchanged.
        this.activity.calendar.set(Calendar.MONTH, month);
        this.activity.calendar.set(Calendar.DAY_OF_MONTH, day);
        // MM adds one back and pads to two digits, so a picked month of 2 and day 5 prints as
        // -03-05.
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(this.activity.calendar.getTime());
        this.activity.startDateText.setText(formattedDate);
    }
}
