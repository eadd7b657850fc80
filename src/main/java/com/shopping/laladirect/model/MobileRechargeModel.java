/*
 * Holds one recharge plan record of nine strings, including amount, talktime, validity and two
 * descriptions, fixed at construction and read through getters.
 */
package com.shopping.laladirect.model;

public class MobileRechargeModel {


    /**
     * The values of amt, talktime and validity keep whatever text the source supplied, so
     * comparing them requires the caller to parse them.
     */
    String id,opid,circleid,amt,talktime,validity,shortdesc,longdesc,type;

    public String getId() {
        return id;
    }

    public String getOpid() {
        return opid;
    }

    public String getCircleid() {
        return circleid;
    }

    public String getAmt() {
        return amt;
    }

    public String getTalktime() {
        return talktime;
    }

    public String getValidity() {
        return validity;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public String getLongdesc() {
        return longdesc;
    }

    public String getType() {
        return type;
    }

    /**
     * Takes nine positional String parameters: shortdesc comes before longdesc, and type comes
     * last.
     */
    public MobileRechargeModel(String id, String opid, String circleid, String amt, String talktime, String validity, String shortdesc, String longdesc, String type) {
        this.id = id;
        this.opid = opid;
        this.circleid = circleid;
        this.amt = amt;
        this.talktime = talktime;
        this.validity = validity;
        this.shortdesc = shortdesc;
        this.longdesc = longdesc;
        this.type = type;
    }
}
