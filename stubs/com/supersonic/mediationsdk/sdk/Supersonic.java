// Stand-in for the ad service: no network; init succeeds, and an ad plays at once through its listener's callbacks.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.util.Log;

import com.supersonic.mediationsdk.model.Placement;

public class Supersonic {
    private RewardedVideoListener mRewardedVideoListener;
    private InterstitialListener mInterstitialListener;

    public void setRewardedVideoListener(RewardedVideoListener listener) {
        mRewardedVideoListener = listener;
    }

    public void setInterstitialListener(InterstitialListener listener) {
        mInterstitialListener = listener;
    }

    public void initRewardedVideo(Activity activity, String appKey, String userId) {
        mRewardedVideoListener.onRewardedVideoInitSuccess();
    }

    public void initInterstitial(Activity activity, String appKey, String userId) {
        mInterstitialListener.onInterstitialInitSuccess();
    }

    public void onResume(Activity activity) {
        Log.i("Supersonic", "onResume");
    }

    public void onPause(Activity activity) {
        Log.i("Supersonic", "onPause");
    }

    /**
     * Opens, plays and rewards at once on the calling thread even with no ad loaded, unlike the
     * real SDK, which shows only an available ad.
     */
    public void showRewardedVideo() {
        mRewardedVideoListener.onRewardedVideoAdOpened();
        mRewardedVideoListener.onVideoStart();
        mRewardedVideoListener.onVideoEnd();
        mRewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
        mRewardedVideoListener.onRewardedVideoAdClosed();
    }

    public void showInterstitial() {
        Log.i("Supersonic", "showInterstitial to " + mInterstitialListener);
        mInterstitialListener.onInterstitialOpen();
        mInterstitialListener.onInterstitialShowSuccess();
        mInterstitialListener.onInterstitialClose();
    }
}
