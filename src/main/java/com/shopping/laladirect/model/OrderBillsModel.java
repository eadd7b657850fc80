/*
 * Represents one bill row of seven strings that are set once in the constructor and exposed only
 * through getters.
 */
package com.shopping.laladirect.model;

public class OrderBillsModel {
    /**
     * The id and orderno values are separate fields, and amount and date are unparsed text.
     */
    String id, name, dispatchid, date, status, orderno, amount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDispatchid() {
        return dispatchid;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * In the argument list, dispatchid comes third and orderno sixth.
     */
    public OrderBillsModel(String id, String name, String dispatchid, String date, String status, String orderno, String amount) {
        this.id = id;
        this.name = name;
        this.dispatchid = dispatchid;
        this.date = date;
        this.status = status;
        this.orderno = orderno;
        this.amount = amount;
    }

}
