/*
 * Wraps four strings (userid, username, name and points) that are set in the constructor and
 * returned unchanged.
 */
package com.shopping.laladirect.model;

public class OpeluntModel {


    /**
     * Points stays text, so totals need parsing first.
     */
    String  userid,username,name,points;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public OpeluntModel(String userid, String username, String name, String points) {
        this.userid = userid;
        this.username = username;
        this.name = name;
        this.points = points;
    }
}
