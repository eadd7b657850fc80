/*
 * Holds a week entry of three strings (weekdate, weeks and weekno) that are set once and read
 * back.
 */
package com.shopping.laladirect.model;

public class WeekList {

    String weekdate,weeks,weekno;

    public String getWeekdate() {
        return weekdate;
    }

    public String getWeeks() {
        return weeks;
    }

    public String getWeekno() {
        return weekno;
    }

    public WeekList(String weekdate, String weeks, String weekno) {
        this.weekdate = weekdate;
        this.weeks = weeks;
        this.weekno = weekno;
    }
}
