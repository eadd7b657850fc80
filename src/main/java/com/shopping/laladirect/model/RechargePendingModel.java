/*
 * Holds one pending recharge as seven strings fixed by the constructor. It has no transaction
 * field, and it stores the number as phone where the history models call it mobile.
 */
package com.shopping.laladirect.model;

/**
 * One pending recharge: the member's name and username, the number, operator, amount, date and
 * status.
 */
public class RechargePendingModel {

    String name, username, phone, operator, amount, date, status;

    /**
     * Values are kept exactly as passed, with no trimming or null checks, so each getter returns
     * what the caller supplied.
     */
    public RechargePendingModel(String name, String username, String phone, String operator, String amount, String date, String status) {
        this.name = name;
        this.username = username;
        this.phone = phone;
        this.operator = operator;
        this.amount = amount;
        this.date = date;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public String getOperator() {
        return operator;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
