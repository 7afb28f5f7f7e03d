/*
 * Builds two lists for picking a time. show() fills the day column from the current date,
 * fillTimes() fills the time column for the selected day, and choose() closes the sheet and
 * reports a label with epoch seconds. Day labels and their midnight start times are kept in
 * parallel lists, as are time labels and their millisecond values, so one index reads both.
 * mDayPosition links the two columns: it sets which day is highlighted and which day's half hours
 * are listed.
 */
package com.bravaren.jiujiu.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravaren.jiujiu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom sheet for when an errand should happen. The left column offers firstOption (e.g.
 * "立即前往": now) and the next dayCount days (今天, 明天, 后天, then the date); the right column the
 * half hours of the chosen day, today's from half an hour after now. Picking firstOption or a half
 * hour closes the sheet and reports the text to show and the time in epoch seconds.
 */
public class ChooseBuyTimeDialog extends Dialog {
    /**
     * Thirty minutes in milliseconds, used both as the step between slots and as the lead time for
     * today.
     */
    private static final long HALF_HOUR = 30 * 60 * 1000L;

    private String mFirstOption;
    private int mDayCount;
    /**
     * Index 0 is the first option, with a start of 0. Each index i of 1 or more holds the midnight
     * of the day i - 1 days after today.
     */
    private List<String> mDayTexts = new ArrayList<>();
    private List<Long> mDayStarts = new ArrayList<>();
    /**
     * Parallel to mTimeMillis, and rebuilt by fillTimes for the selected day.
     */
    private List<String> mTimeTexts = new ArrayList<>();
    private List<Long> mTimeMillis = new ArrayList<>();
    /**
     * Starts at 1, today, because index 0 is the first option and is never selected as a day.
     */
    private int mDayPosition = 1;
    private ArrayAdapter<String> mDayAdapter;
    private ArrayAdapter<String> mTimeAdapter;
    private OnCBTItemClickListener mListener;

    public ChooseBuyTimeDialog(Context context, String firstOption, int dayCount) {
        super(context, R.style.dialog_style);
        mFirstOption = firstOption;
        mDayCount = dayCount;
        setContentView(R.layout.dialog_choose_buy_time);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ListView dayListView = findViewById(R.id.buy_day_list_view);
        ListView timeListView = findViewById(R.id.buy_time_list_view);
        mDayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mDayTexts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                // The selected day is drawn in the main colour and the other days in dark grey.
                textView.setTextColor(position == mDayPosition ? getContext().getResources().getColor(R.color.main_color) : Color.parseColor("#333333"));
                return textView;
            }
        };
        mTimeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mTimeTexts);
        dayListView.setAdapter(mDayAdapter);
        timeListView.setAdapter(mTimeAdapter);
        dayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the first option, reported at once with the current time instead of
                // listing half hours.
                if (position == 0) {
                    choose(mFirstOption, System.currentTimeMillis());
                } else {
                    mDayPosition = position;
                    mDayAdapter.notifyDataSetChanged();
                    fillTimes();
                }
            }
        });
        timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label joins the day and the time, for example "明天 09:30", and is reported
                // with that slot's milliseconds.
                choose(mDayTexts.get(mDayPosition) + " " + mTimeTexts.get(position), mTimeMillis.get(position));
            }
        });
        findViewById(R.id.buy_time_cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Rebuilds the days from now each time, and shows today's half hours.
     */
    @Override
    public void show() {
        // The lists are rebuilt on every show, so today's label and the first slot follow the
        // clock even if the dialog stays in memory across days.
        mDayTexts.clear();
        mDayStarts.clear();
        mDayTexts.add(mFirstOption);
        mDayStarts.add(0L);
        Calendar day = Calendar.getInstance();
        // The time is cut back to midnight so that each day's start is 00:00 local time.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        String[] names = {"今天", "明天", "后天"};
        for (int i = 0; i < mDayCount; i++) {
            // The first three days get names and later days a date: with dayCount 5 the entries
            // are 今天, 明天, 后天, then the dates of the fourth and fifth days.
            mDayTexts.add(i < names.length ? names[i] : format.format(day.getTime()));
            mDayStarts.add(day.getTimeInMillis());
            // Calendar.add carries over month and year ends.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Today is selected again on every show.
        mDayPosition = 1;
        mDayAdapter.notifyDataSetChanged();
        fillTimes();
        super.show();
    }

    private void fillTimes() {
        mTimeTexts.clear();
        mTimeMillis.clear();
        // With dayCount 0 there is no day at index 1, so the time column stays empty.
        if (mDayPosition < mDayStarts.size()) {
            long dayStart = mDayStarts.get(mDayPosition);
            // Example: at 14:10 the earliest slot is 14:40, so today lists 15:00 to 23:30. Later
            // days start after that time, so they list all 48 slots from 00:00 to 23:30.
            long earliest = System.currentTimeMillis() + HALF_HOUR;
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
            Calendar slot = Calendar.getInstance();
            slot.setTimeInMillis(dayStart);
            // 48 steps of 30 minutes cover one day.
            for (int i = 0; i < 48; i++) {
                long millis = slot.getTimeInMillis();
                if (millis >= earliest) {
                    mTimeTexts.add(format.format(slot.getTime()));
                    mTimeMillis.add(millis);
                }
                slot.add(Calendar.MINUTE, 30);
            }
        }
        mTimeAdapter.notifyDataSetChanged();
    }

    private void choose(String text, long millis) {
        dismiss();
        if (mListener != null) {
            // Milliseconds become whole seconds, truncated.
            mListener.onCBTItemClick(text, millis / 1000);
        }
    }

    public void setOnCBTItemClickListener(OnCBTItemClickListener listener) {
        mListener = listener;
    }

    public interface OnCBTItemClickListener {
        void onCBTItemClick(String buyText, long buyTime);
    }
}
