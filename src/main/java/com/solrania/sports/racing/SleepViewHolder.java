/*
 * View references of one sleep row, stored as the row view's tag by SportHistoryAdapter so
 * recycled rows skip findViewById.
 */
package com.solrania.sports.racing;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class SleepViewHolder {
    ImageView histogram;
    TextView dayText;
    Button progressButton;
    TextView timeText;
    TextView qualityText;
    final SportHistoryAdapter adapter;

    SleepViewHolder(SportHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
