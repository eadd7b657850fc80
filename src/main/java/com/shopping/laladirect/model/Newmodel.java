/*
 * Holds a single cart price string, set once and read back.
 */
package com.shopping.laladirect.model;

public class Newmodel {

    String cartprice;

    public String getCartprice() {
        return cartprice;
    }

    public Newmodel(String cartprice) {
        this.cartprice = cartprice;
    }

}
