// STAND-IN: a stand-in for the OneCalendarView library (not served here); see README.
package com.darwindeveloper.onecalendar.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.darwindeveloper.onecalendar.clases.Day;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for OneCalendarView of the library com.darwindeveloper.onecalendar, which no registry
 * serves. A month grid of days (header with the month, "<" and ">" to page months, a row of week
 * day names, six rows of seven days; cells outside the month stay blank). A tap on a day reports
 * that Day, with its Date, and its position in the grid to the OneCalendarClickListener; paging
 * reports to the OnCalendarChangeListener. It opens on the current month. Only the members the app
 * calls are here.
 */
public class OneCalendarView extends LinearLayout {

    public interface OnCalendarChangeListener {
        void nextMonth();

        void prevMonth();
    }

    public interface OneCalendarClickListener {
        void dateOnClick(Day day, int position);

        void dateOnLongClick(Day day, int position);
    }

    private final Calendar month = Calendar.getInstance();
    private final TextView txtMonth;
    private final TextView[] cells = new TextView[42];
    private OnCalendarChangeListener changeListener;
    private OneCalendarClickListener clickListener;

    public OneCalendarView(Context context) {
        this(context, null);
    }

    public OneCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(context);
        TextView prev = cell(context, "<");
        txtMonth = cell(context, "");
        TextView next = cell(context, ">");
        header.addView(prev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(txtMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, -1);
                showMonth();
                if (changeListener != null) changeListener.prevMonth();
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                showMonth();
                if (changeListener != null) changeListener.nextMonth();
            }
        });

        LinearLayout names = new LinearLayout(context);
        String[] weekdays = {"Su", "Mo", "Tu", "We", "Th", "Fr", "Sa"};
        for (String name : weekdays) {
            TextView t = cell(context, name);
            t.setTextColor(Color.GRAY);
            names.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(names);

        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView t = cell(context, "");
                cells[r * 7 + c] = t;
                row.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }

        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        month.set(Calendar.SECOND, 0);
        month.set(Calendar.MILLISECOND, 0);
        showMonth();
    }

    public void setOnCalendarChangeListener(OnCalendarChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOneCalendarClickListener(OneCalendarClickListener listener) {
        this.clickListener = listener;
    }

    private static TextView cell(Context context, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 12, 0, 12);
        t.setTextColor(Color.BLACK);
        return t;
    }

    /** Fills the grid with the days of the month shown, each cell with a fresh Day. */
    private void showMonth() {
        txtMonth.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime()));
        int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int length = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            final TextView t = cells[i];
            t.setBackgroundColor(Color.TRANSPARENT);
            t.setTextColor(Color.BLACK);
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > length) {
                t.setText("");
                t.setOnClickListener(null);
                t.setOnLongClickListener(null);
                t.setClickable(false);
                t.setLongClickable(false);
                continue;
            }
            Calendar date = (Calendar) month.clone();
            date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            final Day day = new Day(date.getTime(), t);
            final int position = i;
            t.setText(String.valueOf(dayOfMonth));
            t.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.dateOnClick(day, position);
                }
            });
            t.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) clickListener.dateOnLongClick(day, position);
                    return true;
                }
            });
        }
    }
}
