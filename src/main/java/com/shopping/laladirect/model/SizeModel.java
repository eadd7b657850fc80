/*
 * Describes one size option as eight strings, keyed by id and linked to pid, with several price
 * fields and a discount.
 */
package com.shopping.laladirect.model;

public class SizeModel {

    String id,pid,sizename,retailp,cp,mp,discount,lacash;

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getSizename() {
        return sizename;
    }

    public String getRetailp() {
        return retailp;
    }

    public String getCp() {
        return cp;
    }

    public String getMp() {
        return mp;
    }

    public String getDiscount() {
        return discount;
    }

    public String getLacash() {
        return lacash;
    }

    /**
     * Every argument is stored verbatim; no price or discount is computed or checked here.
     */
    public SizeModel(String id, String pid, String sizename, String retailp, String cp, String mp, String discount, String lacash) {
        this.id = id;
        this.pid = pid;
        this.sizename = sizename;
        this.retailp = retailp;
        this.cp = cp;
        this.mp = mp;
        this.discount = discount;
        this.lacash = lacash;
    }
}
