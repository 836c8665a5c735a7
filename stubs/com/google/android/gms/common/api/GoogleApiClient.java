// Stand-in for the sign-in service's client: it signs in when the device holds a Google account.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient mClient = new GoogleApiClient();

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
            mClient.mContext = context;
            mClient.mCallbacks = callbacks;
            mClient.mListener = listener;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return mClient;
        }
    }

    private Context mContext;
    private ConnectionCallbacks mCallbacks;
    private OnConnectionFailedListener mListener;
    private boolean mConnected;

    /**
     * Connects at once and calls back before returning, unlike the real client, whose connect() is
     * asynchronous and reports through its callbacks later.
     */
    public void connect() {
        mConnected = AccountManager.get(mContext).getAccountsByType("com.google").length > 0;
        if (mConnected) {
            mCallbacks.onConnected(null);
        } else {
            mListener.onConnectionFailed(new ConnectionResult());
        }
    }

    public boolean isConnected() {
        return mConnected;
    }
}
