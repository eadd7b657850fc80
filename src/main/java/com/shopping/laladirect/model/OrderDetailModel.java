/*
 * Holds one order line as five strings fixed by the constructor and read through getters. Nothing
 * is parsed or checked, so a null or malformed amount passes through as given, and other has no
 * getter, so only this package can read it.
 */
package com.shopping.laladirect.model;

/**
 * One item of an order: product name, quantity, amount (two decimals), a spare slot and the BV.
 */
public class OrderDetailModel {

    String productName, quantity, amount, other, pv;

    public OrderDetailModel(String productName, String quantity, String amount, String other, String pv) {
        this.productName = productName;
        this.quantity = quantity;
        this.amount = amount;
        this.other = other;
        this.pv = pv;
    }

    public String getProductName() {
        return productName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    public String getPv() {
        return pv;
    }
}
