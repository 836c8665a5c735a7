/*
 * Static bridge between the game and the Supersonic ad SDK. setActivity takes the shared SDK
 * instance, makes the AppActivity its rewarded-video and interstitial listener, and starts both ad
 * kinds with the app key and the device's ANDROID_ID as user id. Every other method uses the
 * static activity and agent, so setActivity must run first. The two show methods post to the UI
 * thread, so the game may call them from any thread.
 */
package com.quabemex.bbtanroulette;

import android.provider.Settings;

import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

public class SupersonicCommunicator {
    // The app's key with the ad network: a setting.
    static final String APP_KEY = "00000000";

    static AppActivity mActivity;
    static Supersonic mMediationAgent;

    static native void successVideoAd();

    static void setActivity(AppActivity ac) {
        mActivity = ac;
        mMediationAgent = SupersonicFactory.getInstance();
        mMediationAgent.setRewardedVideoListener(ac);
        mMediationAgent.setInterstitialListener(ac);
        String userId = Settings.Secure.getString(ac.getContentResolver(), Settings.Secure.ANDROID_ID);
        mMediationAgent.initRewardedVideo(ac, APP_KEY, userId);
        mMediationAgent.initInterstitial(ac, APP_KEY, userId);
    }

    static void onResume() {
        mMediationAgent.onResume(mActivity);
    }

    static void onPause() {
        mMediationAgent.onPause(mActivity);
    }

    public static void showVideoAd() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mMediationAgent.showRewardedVideo();
            }
        });
    }

    public static void showInterstitial() {
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mMediationAgent.showInterstitial();
            }
        });
    }
}
