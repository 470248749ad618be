/*
 * List adapter that shows a list of HealthRecord items as three row layouts: a summary row, a day
 * step row and a day sleep row. getItemViewType maps each record's rowType to one of these, and
 * getView inflates a layout with its holder or reuses a recycled one before filling it. The step
 * and sleep bars are scaled to itemWidth, which is computed once from the screen width, and a tap
 * on a step bar opens a detail screen only when the adapter was built as clickable.
 */
package com.solrania.sports.racing;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.database.SportsDataDao;
import com.solrania.sports.model.HealthRecord;
import com.solrania.sports.utils.ScreenTimeUtils;

import java.util.ArrayList;

public class SportHistoryAdapter extends BaseAdapter {

    Activity activity;

    /**
     * Pixel room the bars scale into beyond their fixed 75-pixel minimum.
     */
    int itemWidth;
    /**
     * Fixed at construction; when false no step bar gets a click listener.
     */
    private boolean clickable = false;
    private ArrayList items;
    private LayoutInflater inflater;

    /**
     * The context must be an Activity; it is cast here and later used to start the day
     * detail screen.
     */
    public SportHistoryAdapter(ArrayList records, Context context, boolean clickable) {
        this.clickable = clickable;
        setItems(records);
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);

        // Screen width minus the left, initial histogram and right dimensions, e.g. 1080 - 40 - 75
        // - 40 = 925 pixels of room for bar growth.
        itemWidth = (int) (ScreenTimeUtils.getScreenWidth(activity)
                - context.getResources().getDimension(R.dimen.left_dimen)
                - context.getResources().getDimension(
                R.dimen.histogram_init_dimen) - context.getResources()
                .getDimension(R.dimen.right_dimen));
    }

    /**
     * These values serve as view type indices, so they must stay within 0 to getViewTypeCount() -
     * 1.
     */
    private static final int TYPE_MONTH = 0;
    private static final int TYPE_DAY_STEP = 1;
    private static final int TYPE_DAY_SLEEP = 2;

    public HealthRecord getSportData(int position) {
        return (HealthRecord) items.get(position);
    }

    /**
     * A null list is replaced by an empty one, so getCount and getView never work on null.
     */
    public void setItems(ArrayList<HealthRecord> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<HealthRecord>();
        }
    }

    /**
     * notifyDataSetChanged makes the list call getView again for the new items.
     */
    public void refreshItems(ArrayList<HealthRecord> items) {
        this.setItems(items);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MonthViewHolder monthViewHolder = null;
        DaySportViewHolder daySportViewHolder = null;
        SleepViewHolder sleepViewHolder = null;

        // The type comes from the record's rowType, so a recycled convertView always carries the
        // holder of the same type, which the casts below rely on.
        int type = getItemViewType(position);
        // A fresh row inflates the layout for its type and stores its holder as the tag; a
        // recycled row only reads that tag back.
        if (convertView == null) {

            switch (type) {
                case TYPE_MONTH:
                    convertView = inflater.inflate(R.layout.content_frame_home_item_month, null);
                    monthViewHolder = new MonthViewHolder(this);
                    monthViewHolder.timeText = (TextView) convertView
                            .findViewById(R.id.home_item_month_timeshow);
                    monthViewHolder.stepsSum = (TextView) convertView
                            .findViewById(R.id.home_item_month_steps_sum);
                    monthViewHolder.calorieSum = (TextView) convertView
                            .findViewById(R.id.home_item_month_calorie_sum);
                    monthViewHolder.distanceSum = (TextView) convertView
                            .findViewById(R.id.home_item_month_distance_sum);
                    monthViewHolder.monthOrYearText = (TextView) convertView
                            .findViewById(R.id.home_item_month_or_year_text);
                    convertView.setTag(monthViewHolder);
                    break;
                case TYPE_DAY_STEP:
                    convertView = inflater.inflate(R.layout.content_frame_home_item_day_sports, null);
                    daySportViewHolder = new DaySportViewHolder(this);
                    daySportViewHolder.histogram = (ImageView) convertView
                            .findViewById(R.id.home_item_day_histogram);
                    daySportViewHolder.dayText = (TextView) convertView
                            .findViewById(R.id.home_item_dayshow);
                    daySportViewHolder.progressButton = (Button) convertView
                            .findViewById(R.id.home_item_progress);
                    daySportViewHolder.stepsText = (TextView) convertView
                            .findViewById(R.id.home_item_steps_num);
                    daySportViewHolder.calorieText = (TextView) convertView
                            .findViewById(R.id.home_item_colurie_num);
                    daySportViewHolder.distanceText = (TextView) convertView
                            .findViewById(R.id.home_item_distance_num);
                    convertView.setTag(daySportViewHolder);
                    break;

                case TYPE_DAY_SLEEP:
                    convertView = inflater.inflate(R.layout.content_frame_home_item_day_sleep, null);
                    sleepViewHolder = new SleepViewHolder(this);
                    sleepViewHolder.histogram = (ImageView) convertView
                            .findViewById(R.id.home_item_day_sleep_histogram);
                    sleepViewHolder.dayText = (TextView) convertView
                            .findViewById(R.id.home_item_sleep_dayshow);
                    sleepViewHolder.progressButton = (Button) convertView
                            .findViewById(R.id.home_item_sleep_progress);
                    sleepViewHolder.timeText = (TextView) convertView
                            .findViewById(R.id.home_item_sleep_time_text);
                    sleepViewHolder.qualityText = (TextView) convertView
                            .findViewById(R.id.home_item_sleep_time_high_quality_text);
                    convertView.setTag(sleepViewHolder);
                    break;
            }

        } else {
            switch (type) {
                case TYPE_MONTH:
                    monthViewHolder = (MonthViewHolder) convertView.getTag();
                    break;

                case TYPE_DAY_STEP:
                    daySportViewHolder = (DaySportViewHolder) convertView
                            .getTag();
                    break;

                case TYPE_DAY_SLEEP:
                    sleepViewHolder = (SleepViewHolder) convertView.getTag();
                    break;
            }
        }

        final HealthRecord entity = getSportData(position);

        switch (type) {
            case TYPE_MONTH:
                // Distances are divided by 1000F, so a value of 2500 prints as 2.5 followed by the
                // unit text.
                monthViewHolder.timeText.setText(entity.getDateText());
                monthViewHolder.stepsSum.setText(entity.getSteps() + "步");
                monthViewHolder.calorieSum.setText(entity.getCalories()
                        + "大卡");
                monthViewHolder.distanceSum
                        .setText(entity.getDistance() / 1000F + "公里");

                // A four-character dateText marks a yearly total; any other length shows the
                // monthly label.
                monthViewHolder.monthOrYearText.setText(
                        entity.getDateText().length() == 4 ? "年度累计：" : "本月累计：");
                break;
            case TYPE_DAY_STEP:
                // 最后一项隐藏柱状图
                if (position == items.size() - 1) {
                    daySportViewHolder.histogram.setVisibility(View.GONE);
                } else {
                    daySportViewHolder.histogram.setVisibility(View.VISIBLE);
                }

                int steps = entity.getSteps();

                daySportViewHolder.dayText.setText(entity.getDateText());
                daySportViewHolder.progressButton
                        .setBackgroundResource(R.drawable.sport_content_histogram);

                // Width is steps over SportsDataDao.maxSteps times itemWidth plus 75, so 5000
                // steps against a maximum of 10000 with itemWidth 925 gives 462 + 75 = 537 pixels.
                daySportViewHolder.progressButton
                        .setWidth((int) ((float) steps / SportsDataDao.maxSteps * itemWidth) + 75);
                // A new listener is created on each bind so the tap carries the record of the row
                // now shown, not of the row this view showed earlier.
                if (clickable) {
                    daySportViewHolder.progressButton
                            .setOnClickListener(new DaySportClickListener(this, entity));
                }
                daySportViewHolder.distanceText.setText(entity.getDistance()
                        / 1000F + "公里");
                daySportViewHolder.stepsText.setText(entity.getSteps()
                        + "步");
                daySportViewHolder.calorieText.setText(entity
                        .getCalories() + "大卡");
                break;

            case TYPE_DAY_SLEEP:
                // 最后一项隐藏柱状图
                if (position == items.size() - 1) {
                    sleepViewHolder.histogram.setVisibility(View.GONE);
                } else {
                    sleepViewHolder.histogram.setVisibility(View.VISIBLE);
                }

                // parseFloat throws on null or non-numeric text.
                float width = Float.parseFloat(entity.getSleepSeconds());
                // The value is divided by 43200 and capped at 1, so 21600 fills half of itemWidth
                // and anything at or above 43200 fills all of it, plus 75 pixels.
                width = width / 43200F;
                width = width > 1F ? 1F : width;

                sleepViewHolder.dayText.setText(entity.getDateText());
                sleepViewHolder.progressButton.setBackgroundResource(R.drawable.sleep_content_histogram);
                sleepViewHolder.progressButton.setWidth((int) ((itemWidth * width)) + 75);
                sleepViewHolder.timeText.setText(entity.getSleepTimeText());
                String qualityPercent = entity.getSleepQuality();
                // The quality line shows only for a non-empty value other than "0"; otherwise it
                // is hidden, so a recycled row does not keep an earlier row's text.
                if(qualityPercent != null && qualityPercent.equals("") == false && qualityPercent.equals("0") == false) {
                    sleepViewHolder.qualityText.setVisibility(View.VISIBLE);
                    sleepViewHolder.qualityText.setText(qualityPercent + "%高效睡眠");
                }
                else
                {
                    sleepViewHolder.qualityText.setVisibility(View.GONE);
                }
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {

        // Must match the three TYPE constants, since ListView keeps one recycle pool per type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {

        HealthRecord entity = getSportData(position);

        // Row types 0 and 1 are summary rows, 2 is a day step row, and any other is treated as
        // sleep.
        if (entity.rowType == 0 || entity.rowType == 1) {
            return TYPE_MONTH;
        } else if (entity.rowType == 2) {
            return TYPE_DAY_STEP;
        } else {
            return TYPE_DAY_SLEEP;
        }

    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return getSportData(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids are not stable when items change.
        return position;
    }
}
