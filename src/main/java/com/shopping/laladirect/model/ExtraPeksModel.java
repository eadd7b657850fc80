/*
 * Wraps five strings (name, status, lpc, rpc and userid) that are given once to the constructor
 * and returned unchanged by the getters.
 */
package com.shopping.laladirect.model;

public class ExtraPeksModel {

    String name,status,lpc,rpc,userid;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getLpc() {
        return lpc;
    }

    public String getRpc() {
        return rpc;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Nulls and empty strings are stored as passed.
     */
    public ExtraPeksModel(String name, String status, String lpc, String rpc, String userid) {
        this.name = name;
        this.status = status;
        this.lpc = lpc;
        this.rpc = rpc;
        this.userid = userid;
    }


}
