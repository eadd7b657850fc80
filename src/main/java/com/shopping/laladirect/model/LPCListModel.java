/*
 * Carries one list row of six strings set in the constructor; the getters return them as stored,
 * with no parsing.
 */
package com.shopping.laladirect.model;

public class LPCListModel {


    /**
     * Because sno is text, sorting rows by it puts "10" before "9" unless the caller converts it
     * to a number.
     */
    String name,id,pa,pin,status,sno;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getPa() {
        return pa;
    }

    public String getPin() {
        return pin;
    }

    public String getStatus() {
        return status;
    }

    public String getSno() {
        return sno;
    }

    public LPCListModel(String name, String id, String pa, String pin, String status, String sno) {
        this.name = name;
        this.id = id;
        this.pa = pa;
        this.pin = pin;
        this.status = status;
        this.sno = sno;
    }
}
