/*
 * Callback contract that reports a new item quantity as an int.
 */
package com.shopping.laladirect.activity;

interface QuantityChanged {
    void onQuatityChanged(int Qty);
}
