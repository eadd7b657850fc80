/*
 * Carries one order line as eight strings that are set once in the constructor and exposed only
 * through getters.
 */
package com.shopping.laladirect.model;

public class BillOrderModel {

    /**
     * Quantity, price and date stay as text here, so any arithmetic or sorting must parse them
     * first; no format is checked.
     */
    String orderid,qty,price,bv,payment,date,name,status;

    public String getOrderid() {
        return orderid;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getBv() {
        return bv;
    }

    public String getPayment() {
        return payment;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Arguments map to fields in parameter order, and nulls pass through unchanged.
     */
    public BillOrderModel(String orderid, String qty, String price, String bv, String payment, String date, String name, String status) {
        this.orderid = orderid;
        this.qty = qty;
        this.price = price;
        this.bv = bv;
        this.payment = payment;
        this.date = date;
        this.name = name;
        this.status = status;
    }
}
