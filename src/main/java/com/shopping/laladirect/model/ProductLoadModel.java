/*
 * Pairs a category id with its name, both strings set once in the constructor.
 */
package com.shopping.laladirect.model;

public class ProductLoadModel {

    String catid,catname;

    public String getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }

    public ProductLoadModel(String catid, String catname) {
        this.catid = catid;
        this.catname = catname;
    }
}
