/*
 * Callback contract; CartAdapter calls it after each accepted quantity step.
 */
package com.shopping.laladirect.Interfaces;

/** Told when a cart row's quantity changed, so that the totals are worked out again. */
public interface CartQuantityChanged {
    void OncartQuantityChanged();
}
