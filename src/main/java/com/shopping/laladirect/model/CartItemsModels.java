/*
 * Pairs display text (id, name, quantity and price) with float values for tax, shipping and cart
 * price. Only the quantity changes after construction. It stays text, so any arithmetic on it
 * needs parsing first.
 */
package com.shopping.laladirect.model;

/**
 * One cart line as the cart screen shows it: the item, its quantity, its unit price, and the
 * tax amounts and shipping for one unit. The quantity is kept as text and changed by the cart.
 */
public class CartItemsModels {

    String itemId, itemName, itemQty, itemPrice;
    /**
     * price, cartCount and bv are stored but have no getter, so no other class can read them
     * through this type.
     */
    float price, itemTax, itemShipping, itemstax, cartprice;
    int cartCount;
    String bv;

    /**
     * The parameters run itemTax, itemShipping, cartCount and bv, then itemstax and cartprice
     * last, which is a different order from the field declarations.
     */
    public CartItemsModels(String itemId, String itemName, String itemQty, String itemPrice, float price, float itemTax, float itemShipping, int cartCount, String bv, float itemstax, float cartprice) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemQty = itemQty;
        this.itemPrice = itemPrice;
        this.price = price;
        this.itemTax = itemTax;
        this.itemShipping = itemShipping;
        this.cartCount = cartCount;
        this.bv = bv;
        this.itemstax = itemstax;
        this.cartprice = cartprice;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemQty() {
        return itemQty;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public float getItemTax() {
        return itemTax;
    }

    public float getItemShipping() {
        return itemShipping;
    }

    public float getItemstax() {
        return itemstax;
    }

    public float getCartprice() {
        return cartprice;
    }
}
