/*
 * Pairs a size label with a price string, set once and read through getters.
 */
package com.shopping.laladirect.model;

public class SizeDDlModel {

    String size,price;

    public String getSize() {
        return size;
    }

    public String getPrice() {
        return price;
    }

    public SizeDDlModel(String size, String price) {
        this.size = size;
        this.price = price;
    }
}
