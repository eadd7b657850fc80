// STAND-IN: a stand-in for the OneCalendarView library (not served here); see README.
package com.darwindeveloper.onecalendar.clases;

import android.widget.TextView;

import java.util.Date;

/**
 * Stand-in for Day of the OneCalendarView library (com.darwindeveloper.onecalendar), which no
 * registry serves: one day cell of OneCalendarView's month grid. It holds the day's Date and the
 * cell that shows it; the colours set here are ARGB colour ints and show on the cell at once.
 * Only the members the app calls are here.
 */
public class Day {

    private final Date date;
    private final TextView cell;

    public Day(Date date, TextView cell) {
        this.date = date;
        this.cell = cell;
    }

    /** The day, at midnight local time. */
    public Date getDate() {
        return date;
    }

    public void setBackgroundColor(int color) {
        cell.setBackgroundColor(color);
    }

    public void setTextColor(int color) {
        cell.setTextColor(color);
    }
}
