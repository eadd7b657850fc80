/*
 * Adds no state or behaviour: the constructor forwards all eight values in the same order, so the
 * subclass differs from RechargeHistoryModel only in its runtime type.
 */
package com.shopping.laladirect.model;

/**
 * One recharge of the history (RechargeHistory), shown by RechargeHistoryAdapter: the same fields
 * as RechargeHistoryModel.
 */
public class RechargeCheckTransModel extends RechargeHistoryModel {

    public RechargeCheckTransModel(String name, String username, String mobile, String operator, String amount, String date, String status, String transaction) {
        super(name, username, mobile, operator, amount, date, status, transaction);
    }
}
