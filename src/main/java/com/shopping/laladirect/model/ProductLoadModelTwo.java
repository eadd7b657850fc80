/*
 * Holds the same id-and-name pair as ProductLoadModel, but as a distinct type, so the two classes
 * are not interchangeable.
 */
package com.shopping.laladirect.model;

public class ProductLoadModelTwo {

    String catid,catname;

    public String getCatid() {
        return catid;
    }

    public String getCatname() {
        return catname;
    }

    public ProductLoadModelTwo(String catid, String catname) {
        this.catid = catid;
        this.catname = catname;
    }
}
