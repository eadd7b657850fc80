/*
 * Wraps a single pin ID string, which getePinID returns.
 */
package com.shopping.laladirect.model;

public class TransEpinModel {

    private String PinID;

    public TransEpinModel(String pinID) {


        PinID = pinID;
    }

    public String getePinID() {
        return PinID;
    }
}
