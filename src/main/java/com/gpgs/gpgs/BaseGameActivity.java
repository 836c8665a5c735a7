/*
 * Makes the game's cocos2d-x activity the listener for Play Games sign-in. onCreate builds the
 * GameHelper with this activity as its listener, so getGameHelper, beginUserInitiatedSignIn and
 * firstReconnect all need onCreate to have run first. Subclasses supply the two sign-in callbacks.
 */
package com.gpgs.gpgs;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseGameActivity extends Cocos2dxActivity implements GameHelper.GameHelperListener {
    protected GameHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new GameHelper(this, this);
    }

    public GameHelper getGameHelper() {
        return mHelper;
    }

    protected void beginUserInitiatedSignIn() {
        mHelper.getApiClient().connect();
    }

    public void firstReconnect() {
        if (!mHelper.getApiClient().isConnected()) {
            mHelper.getApiClient().connect();
        }
    }
}
