package com.solrania.sports.childActivity;

import android.view.View;
import android.widget.Toast;

import com.solrania.sports.database.SportsDataDao;
import com.solrania.sports.model.HealthRecord;
import com.solrania.sports.task.DataUploadTask;
import com.solrania.sports.task.SleepDataUploadTask;

/**
 * Uploads the day's manual record. Sleep data is sent as well only when the record has a start
 * value.
 */
class SyncDaySportListener implements View.OnClickListener {
    final DaySportShowActivity activity;

    SyncDaySportListener(DaySportShowActivity daySportShowActivity) {
        this.activity = daySportShowActivity;
    }

    @Override
    public void onClick(View v) {
        HealthRecord dayRecord = new SportsDataDao().getManualRecord(this.activity.sportsData.getPedTime());
        // A null or empty uid stops the upload and shows a toast.
        if (dayRecord.getUid() == null || dayRecord.getUid().equals("")) {
            Toast.makeText(this.activity, "星河平台已有该天的数据", Toast.LENGTH_LONG).show();
            return;
        }
        new DataUploadTask(this.activity).execute(dayRecord);
        // The sleep upload runs only when the day has sleep data.
        if (dayRecord.getSleepJson() != null && !dayRecord.getSleepJson().equals("")) {
            new SleepDataUploadTask(this.activity).execute(dayRecord);
        }
    }
}
