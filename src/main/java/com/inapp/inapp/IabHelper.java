/*
 * Binds the Play Store billing service and tells a listener whether in-app billing v3 is
 * supported. A failed bind, a null binder or a RemoteException is reported as BILLING_UNAVAILABLE
 * instead. dispose unbinds the connection that startSetup kept, so it needs startSetup to have
 * run. handleActivityResult only screens purchase results by their response code.
 */
package com.inapp.inapp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

public class IabHelper {
    static final int BILLING_UNAVAILABLE = 3;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    Context mContext;
    boolean mDebugLog = false;
    ServiceConnection mServiceConn;

    // The caller checks each purchase's signature with base64PublicKey itself.
    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    void logDebug(String msg) {
        if (mDebugLog) Log.d("IabHelper", msg);
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Starting in-app billing setup.");
        mServiceConn = new ServiceConnection() {
            public void onServiceDisconnected(ComponentName name) {
            }

            public void onServiceConnected(ComponentName name, IBinder service) {
                IInAppBillingService billing = IInAppBillingService.Stub.asInterface(service);
                // Starts as unavailable, so a null binder or a RemoteException leaves setup
                // reported as failed rather than as succeeded.
                int response = BILLING_UNAVAILABLE;
                try {
                    if (billing != null) response = billing.isBillingSupported(3, mContext.getPackageName(), "inapp");
                } catch (RemoteException e) {
                    logDebug(e.toString());
                }
                IabResult result = new IabResult(response, "Billing v3 support: " + response);
                logDebug("Setup finished: " + result);
                listener.onIabSetupFinished(result);
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // bindService gives false when nothing can be bound. The listener is then told at once,
        // and onServiceConnected never runs.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_UNAVAILABLE, "No billing service."));
        }
    }

    // True when the result is a failure taken here; false when the purchase is for the caller to read.
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        logDebug("Purchase result: " + data);
        // A null Intent, or a RESPONSE_CODE other than 0, counts as a failure. An absent extra
        // reads as 0, so an Intent without RESPONSE_CODE returns false.
        return data == null || data.getIntExtra("RESPONSE_CODE", 0) != 0;
    }

    public void dispose() {
        mContext.unbindService(mServiceConn);
        mServiceConn = null;
    }
}
