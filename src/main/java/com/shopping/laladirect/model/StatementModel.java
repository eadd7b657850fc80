/*
 * Carries one statement row of seven strings, including gross, tds, tax and net amounts, set at
 * construction.
 */
package com.shopping.laladirect.model;

public class StatementModel {

    String name,mentorbonus,gross,tds,tax,userid,net;

    public String getName() {
        return name;
    }

    public String getMentorbonus() {
        return mentorbonus;
    }

    public String getGross() {
        return gross;
    }

    public String getTds() {
        return tds;
    }

    public String getTax() {
        return tax;
    }

    public String getUserid() {
        return userid;
    }

    public String getNet() {
        return net;
    }

    /**
     * The net value is taken as given rather than derived from gross, tds and tax, so callers must
     * supply consistent values.
     */
    public StatementModel(String name, String mentorbonus, String gross, String tds, String tax, String userid, String net) {
        this.name = name;
        this.mentorbonus = mentorbonus;
        this.gross = gross;
        this.tds = tds;
        this.tax = tax;
        this.userid = userid;
        this.net = net;
    }
}
