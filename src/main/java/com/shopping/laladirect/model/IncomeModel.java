/*
 * Holds six text values, fixed at construction, each read through its own getter. Nothing is
 * parsed, so each slot carries whatever the caller puts in it.
 */
package com.shopping.laladirect.model;

/**
 * One income row: name, username and the four amounts as text. Callers may pack other fields into
 * the same slots (the mentor report passes the amount as username and the date as amount).
 */
public class IncomeModel {

    String name, username, amount, tds, tax, netamt;

    /**
     * The order is name, username, amount, tds, tax, netamt. All six are String, so swapped
     * arguments are not caught by the compiler.
     */
    public IncomeModel(String name, String username, String amount, String tds, String tax, String netamt) {
        this.name = name;
        this.username = username;
        this.amount = amount;
        this.tds = tds;
        this.tax = tax;
        this.netamt = netamt;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getAmount() {
        return amount;
    }

    public String getTds() {
        return tds;
    }

    public String getTax() {
        return tax;
    }

    public String getNetamt() {
        return netamt;
    }
}
