// Stand-in for the cross-promotion library: it keeps the activity and shows nothing.
package com.quabemex.crossmarketing;

import android.app.Activity;

public class CrossMarketingCommunicator {
    static Activity mActivity;

    public static void initCommunicator(Activity activity) {
        mActivity = activity;
    }
}
