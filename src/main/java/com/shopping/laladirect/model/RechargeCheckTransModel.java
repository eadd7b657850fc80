package com.shopping.laladirect.model;

/**
 * One recharge of the history (RechargeHistory), shown by RechargeHistoryAdapter.
 */
public class RechargeCheckTransModel {

    String name, username, mobile, operator, amount, date, status, transaction;

    public RechargeCheckTransModel(String name, String username, String mobile, String operator, String amount, String date, String status, String transaction) {
        this.name = name;
        this.username = username;
        this.mobile = mobile;
        this.operator = operator;
        this.amount = amount;
        this.date = date;
        this.status = status;
        this.transaction = transaction;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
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

    public String getTransaction() {
        return transaction;
    }
}
