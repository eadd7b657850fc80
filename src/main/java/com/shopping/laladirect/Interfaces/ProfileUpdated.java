/*
 * Callback contract for reloading the member's profile after it changes.
 */
package com.shopping.laladirect.Interfaces;

/** Told when the member's profile was changed, so that it is loaded again. */
public interface ProfileUpdated {
    void onProfileUpdated();
}
