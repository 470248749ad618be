package com.solrania.sports.childActivity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

/**
 * Writes the picked date into the shared calendar and shows it in the start date field.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final CreateNewRaceActivity activity;

    DateSetListener(CreateNewRaceActivity createNewRaceActivity) {
        this.activity = createNewRaceActivity;
    }

    @Override
    public void onDateSet(DatePicker parent, int year, int month, int day) {
        // Calendar field 1 is YEAR, 2 is MONTH (zero-based) and 5 is DAY_OF_MONTH.
        this.activity.calendar.set(1, year);
        this.activity.calendar.set(2, month);
        this.activity.calendar.set(5, day);
        // Formats as yyyy-MM-dd, for example 2020-03-07.
        String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(this.activity.calendar.getTime());
        this.activity.startDateText.setText(formattedDate);
    }
}
