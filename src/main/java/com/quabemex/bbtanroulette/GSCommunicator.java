/*
 * Static bridge to Play Games services through the game helper of the stored Activity. It submits
 * leaderboard scores, unlocks achievements, and opens the leaderboard and achievement screens.
 * Each call first checks that the API client is connected. When it is not, submit and unlock do
 * nothing, while the two open methods show a toast and return 0. When connected, the open methods
 * post the screen launch to the UI thread and return 1.
 */
package com.quabemex.bbtanroulette;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.games.Games;

public class GSCommunicator {
	static AppActivity mActivity;
	 static void setActivity(AppActivity ac)
	 {
		 mActivity = ac;
		
	 }
	 static void reconnect()
	 {
		 mActivity.firstReconnect();
	 }
  /**
   * The tag is passed as the leaderboard ID. When disconnected, the score is dropped without any
   * signal to the caller.
   */
  public static void submitScore(String tag,int score)
  {	
	  if(mActivity.getGameHelper().getApiClient().isConnected())
	  {
		  Games.Leaderboards.submitScore(mActivity.getGameHelper().getApiClient(),tag,score);
	  }
  }
 public static int openLeaderBoard(String tag)
  {
	  if(!mActivity.getGameHelper().getApiClient().isConnected())
	  {  
		 
			  showToast("You have to login GooglePlay");    
			return 0; 
		  
		 
	  }
	  else{   
		mActivity.runOnUiThread(new Runnable() {
			 @Override
			public void run() {
		    Intent allLeaderboards = Games.Leaderboards.getAllLeaderboardsIntent(mActivity.getGameHelper().getApiClient());
			// Request code 2, like the 5 used for achievements, differs from 1001, so
			// AppActivity.onActivityResult ignores the result.
			mActivity.startActivityForResult(allLeaderboards, 2);
			        }
			         });
	   // Returns 1 as soon as the launch is posted, before the screen has actually opened.
	   return 1;
	  }
  }
 public static void unLockAchievements(String tag)
 {
	 
	 if (mActivity.getGameHelper().getApiClient().isConnected())
		 {
		 
			 // The tag is passed as the achievement ID to unlock.
			 Games.Achievements.unlock(mActivity.getGameHelper().getApiClient(),tag);
		 }
	 
 }
 public static int openAchievements()
 {  
	 if(!mActivity.getGameHelper().getApiClient().isConnected())
	 {
		 { 
				showToast("You have to login GooglePlay");
			   
				 	 		
			return 0;  
		 }
	 }
	 else
		{
		 mActivity.runOnUiThread(new Runnable() {
			 @Override
			public void run() {
		    Intent showAchievements = Games.Achievements.getAchievementsIntent(mActivity.getGameHelper().getApiClient());
			mActivity.startActivityForResult(showAchievements, 5);
			        }
			         });
			
			return 1;
	 	} 
			 
	 
 }
 /**
  * Posted to the UI thread, so the open methods can report a disconnect from any calling thread.
  */
 public static void showToast(final String text)
 {
	 mActivity.runOnUiThread(new Runnable()
	 {
		 public void run()
		 {
			 Toast.makeText(mActivity,text, Toast.LENGTH_SHORT).show();
		 }
	 });
 }


}
