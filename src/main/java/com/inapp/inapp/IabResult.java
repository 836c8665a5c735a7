/*
 * Pairs a billing response code with a message. Only code 0 is success, and toString prints both,
 * as "No billing service. (response 3)".
 */
package com.inapp.inapp;

public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == 0;
    }

    @Override
    public String toString() {
        return mMessage + " (response " + mResponse + ")";
    }
}
