/*
 * Builds a GoogleApiClient for the Games API, with the helper registered as both its connection
 * callback and its failure callback. Each outcome goes to the one listener: a connect reaches
 * onSignInSucceeded, and a failed connect reaches onSignInFailed with the ConnectionResult
 * dropped. The constructor does not connect; a caller starts sign-in with
 * getApiClient().connect().
 */
package com.gpgs.gpgs;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    GameHelperListener mListener;
    GoogleApiClient mGoogleApiClient;

    public GameHelper(Activity activity, GameHelperListener listener) {
        mListener = listener;
        mGoogleApiClient = new GoogleApiClient.Builder(activity, this, this).addApi(Games.API).build();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        mListener.onSignInFailed();
    }
}
