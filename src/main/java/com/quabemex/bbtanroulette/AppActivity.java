/*
 * Hosts the game on a single Activity. On creation it keeps the screen on, hands itself to the
 * static communicator classes so they can reach a live Activity, hides the system bars, starts
 * Play Games sign-in through the base class and sends an analytics screen view. The immersive
 * flags are applied again on resume and whenever the window regains focus. Purchase results with
 * request code 1001 come back through onActivityResult and are routed to InAppCommunicator. Of the
 * ad listener callbacks, only the reward callback has a body, which forwards the reward to
 * SupersonicCommunicator.
 */
package com.quabemex.bbtanroulette;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.gpgs.gpgs.BaseGameActivity;
import com.quabemex.crossmarketing.CrossMarketingCommunicator;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;

public class AppActivity extends BaseGameActivity implements RewardedVideoListener, InterstitialListener {
	int dialogCount = 0;

	Tracker tracker; 
	
	/**
	 * Both fields are set only by hideSystemBar on API 19 and up, and onWindowFocusChanged reads
	 * them under the same version check, so decorView is set there once onCreate has run.
	 */
	View decorView;
	int uiOption;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// These calls must come before anything that uses the communicators, because the shown
		// ones store this Activity in a static field that every one of their methods dereferences.
		DeviceCommunicator.setActivity(this);
		GSCommunicator.setActivity(this);
		InAppCommunicator.setActivity(this);
		SupersonicCommunicator.setActivity(this);	
		CrossMarketingCommunicator.initCommunicator(this);
		hideSystemBar();
		beginUserInitiatedSignIn(); 
		
		tracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
		tracker.setScreenName("BBTAN : 7 YEARS_android");
	    tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	/**
	 * Below API 19 this does nothing. From API 19 every inner check passes, so hide-navigation,
	 * fullscreen and immersive-sticky are ORed into the current flags and the result is kept in
	 * uiOption for reuse.
	 */
	void hideSystemBar(){
		if(Build.VERSION.SDK_INT >= 19) {
		decorView = getWindow().getDecorView();
		uiOption = decorView.getSystemUiVisibility();
		if (Build.VERSION.SDK_INT >= 14) {
		    uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		if (Build.VERSION.SDK_INT >= 16) {
		    uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		if (Build.VERSION.SDK_INT >= 19) {
		    uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // API 19 이상에서만 가능
		}
		decorView.setSystemUiVisibility(uiOption);
		}
	}	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    if(Build.VERSION.SDK_INT >= 19) {
	        if (hasFocus) {
	            // Reapplies the stored flags when focus returns, so the bars are hidden again
	            // after a dialog or another window had focus.
	            decorView.setSystemUiVisibility(uiOption);                
	        }
	    }
	}
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {  
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
    	try{
	    	// Only code 1001, the one Buy passes to startIntentSenderForResult, is handled, and
	    	// other codes such as the 2 and 5 used for the Play Games screens are ignored here.
	    	// With RESULT_OK, a false return from handleActivityResult leads to the base handler
	    	// and buyCallBack, while a true return reports buyFail. Any other result code also
	    	// reports buyFail.
	    	if(requestCode==1001){
	    		if(resultCode==RESULT_OK){
	    			if(!InAppCommunicator.getHelper().handleActivityResult(requestCode, resultCode, data)){
	    				super.onActivityResult(requestCode,resultCode,data);
	    				InAppCommunicator.buyCallBack(requestCode, resultCode,data);	
	    			}else{
	    				InAppCommunicator.buyFail();
	    			}
	    		}
	    		else 
	    		{
	    			InAppCommunicator.buyFail();
	    		}
	    	}
    	}
	    	catch(Exception em)
	    	{
	    		em.printStackTrace();
	    	}
    }
  
    @Override
    public void onResume(){
    	super.onResume();
    	// Reapplied on resume because returning from another screen can leave the bars visible.
    	hideSystemBar();
    	tracker.setScreenName("BBTAN : 7 YEARS_android");
	    tracker.send(new HitBuilders.ScreenViewBuilder().build());
	    SupersonicCommunicator.onResume();
    }
    @Override
    public void onPause(){
    	super.onPause();
    	SupersonicCommunicator.onPause();
    }
	@Override
	public void onDestroy()
	{
		// Disposes the billing helper and nulls it before the base teardown runs.
		InAppCommunicator.onDestroy();
	    super.onDestroy();
	}

	@Override
	public void onRewardedVideoAdOpened() {
	
	}

	@Override
	public void onRewardedVideoAdClosed() {

	}

	@Override
	public void onRewardedVideoAdRewarded(
			Placement placement) {
		// A granted reward is forwarded to SupersonicCommunicator.
		SupersonicCommunicator.successVideoAd();
		
	}

	@Override
	public void onRewardedVideoInitFail(SupersonicError error) {
	}

	@Override
	public void onRewardedVideoInitSuccess() {
	}
	
	@Override
	public void onRewardedVideoShowFail(SupersonicError error) {
	}
	@Override
	public void onVideoAvailabilityChanged(boolean available) {
		
	}

	@Override
	public void onVideoEnd() {
		
	}

	@Override
	public void onVideoStart() {
		
	}

	@Override
	public void onInterstitialClick() {
		
	}

	@Override
	public void onInterstitialClose() {
		
	}

	@Override
	public void onInterstitialInitFailed(SupersonicError error) {
		
	}

	@Override
	public void onInterstitialInitSuccess() {
		
	}

	@Override
	public void onInterstitialLoadFailed(SupersonicError error) {
		
	}

	@Override
	public void onInterstitialOpen() {
		
	}

	@Override
	public void onInterstitialReady() {
		
	}

	@Override
	public void onInterstitialShowFailed(SupersonicError error) {
		
	}

	@Override
	public void onInterstitialShowSuccess() {
		
	}

}
