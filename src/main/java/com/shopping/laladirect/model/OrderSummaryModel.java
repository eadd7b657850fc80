/*
 * Carries one summary line set once by the constructor and read through getters. Unlike the
 * string-only models, amount is a float, so a caller can total lines directly but may see binary
 * rounding: 0.1f added ten times is not exactly 1.0f.
 */
package com.shopping.laladirect.model;

/**
 * One line of the order summary: item name, quantity and the line amount.
 */
public class OrderSummaryModel {

    String itemName, qty;
    float amount;

    public OrderSummaryModel(String itemName, String qty, float amount) {
        this.itemName = itemName;
        this.qty = qty;
        this.amount = amount;
    }

    public String getItemName() {
        return itemName;
    }

    public String getQty() {
        return qty;
    }

    public float getAmount() {
        return amount;
    }
}
