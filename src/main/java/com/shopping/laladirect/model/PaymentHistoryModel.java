/*
 * Holds one payment entry as five strings fixed by the constructor and exposed only through
 * getters.
 */
package com.shopping.laladirect.model;

/**
 * One e-wallet payment: who, the amount debited, when, and the message of the entry.
 */
public class PaymentHistoryModel {

    String username, customerName, debit, datecreated, message;

    /**
     * Each value is stored as given, with no trimming or null check. Debit and datecreated stay
     * text, so summing or sorting entries means parsing them first.
     */
    public PaymentHistoryModel(String username, String customerName, String debit, String datecreated, String message) {
        this.username = username;
        this.customerName = customerName;
        this.debit = debit;
        this.datecreated = datecreated;
        this.message = message;
    }

    public String getUsername() {
        return username;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDebit() {
        return debit;
    }

    public String getDatecreated() {
        return datecreated;
    }

    public String getMessage() {
        return message;
    }
}
