/*
 * Holds one bonus row of ten strings, from days and date through earned and the net amount, fixed
 * at construction and read through getters.
 */
package com.shopping.laladirect.model;

public class TeamBonusmodel {

    /**
     * Every value here, including netamt, is text supplied by the caller; nothing in this class
     * computes or validates it.
     */
    String days,date,tl,tr,cl,cr,earned,tds,st,netamt;

    public String getDays() {
        return days;
    }

    public String getDate() {
        return date;
    }

    public String getTl() {
        return tl;
    }

    public String getTr() {
        return tr;
    }

    public String getCl() {
        return cl;
    }

    public String getCr() {
        return cr;
    }

    public String getEarned() {
        return earned;
    }

    public String getTds() {
        return tds;
    }

    public String getSt() {
        return st;
    }

    public String getNetamt() {
        return netamt;
    }

    /**
     * Takes ten positional String parameters, in the same order as the fields.
     */
    public TeamBonusmodel(String days, String date, String tl, String tr, String cl, String cr, String earned, String tds, String st, String netamt) {
        this.days = days;
        this.date = date;
        this.tl = tl;
        this.tr = tr;
        this.cl = cl;
        this.cr = cr;
        this.earned = earned;
        this.tds = tds;
        this.st = st;
        this.netamt = netamt;
    }
}
