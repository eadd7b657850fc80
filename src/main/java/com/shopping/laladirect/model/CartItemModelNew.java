/*
 * Holds one order line as eleven text fields, all set once by the constructor. Only the quantity
 * and the shipping charges can change afterwards. Customer id, colour, price, cart price and the
 * two tax fields have no getter here.
 */
package com.shopping.laladirect.model;

/**
 * One cart line as an order would carry it: the member, the product and its chosen colour, size
 * and quantity, with the prices, taxes, shipping and BV as text.
 */
public class CartItemModelNew {

    String customerId, pid, color, qty, size, price, cartprice, cgst, shipcharges, pv, sgst;

    /**
     * All eleven parameters are String, so the compiler will not catch swapped arguments. Note
     * that cgst comes before shipcharges and pv, and sgst is last.
     */
    public CartItemModelNew(String customerId, String pid, String color, String qty, String size, String price, String cartprice, String cgst, String shipcharges, String pv, String sgst) {
        this.customerId = customerId;
        this.pid = pid;
        this.color = color;
        this.qty = qty;
        this.size = size;
        this.price = price;
        this.cartprice = cartprice;
        this.cgst = cgst;
        this.shipcharges = shipcharges;
        this.pv = pv;
        this.sgst = sgst;
    }

    public String getPid() {
        return pid;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSize() {
        return size;
    }

    public String getShipcharges() {
        return shipcharges;
    }

    public void setShipcharges(String shipcharges) {
        this.shipcharges = shipcharges;
    }

    public String getPv() {
        return pv;
    }
}
