// Stand-in for the ad service's entry point: one SDK for the app.
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {
    private static Supersonic sInstance;

    public static synchronized Supersonic getInstance() {
        if (sInstance == null) sInstance = new Supersonic();
        return sInstance;
    }
}
