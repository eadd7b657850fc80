/*
 * Callback contract for reloading bank details after they change.
 */
package com.shopping.laladirect.Interfaces;

/** Told when the member's bank details were changed, so that they are loaded again. */
public interface BankDetailsListener {
    void onBankDataChange();
}
