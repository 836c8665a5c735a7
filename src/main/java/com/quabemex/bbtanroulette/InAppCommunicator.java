/*
 * Drives in-app billing through version 3 of the Play billing service. bindInApp binds the service
 * and sets up the IabHelper, Buy launches a purchase with request code 1001, and AppActivity feeds
 * the result to buyCallBack. Purchase data must pass an RSA signature check against the key given
 * to bindInApp before the native buySuccess is called, and failures go to the native buyFail.
 * AlreadyPurchaseItems lists the owned items, records the ones registered through addNoConsume and
 * consumes the rest. All state is static and shared, so setActivity and bindInApp must run before
 * the other calls.
 */
package com.quabemex.bbtanroulette;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.inapp.inapp.IabHelper;
import com.inapp.inapp.IabResult;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppCommunicator {
	static AppActivity mActivity;
	/**
	 * Product IDs that are never consumed. setActivity replaces this with a new empty Vector, so
	 * keys must be added after setActivity.
	 */
	static Vector<String> noConsumeKeys;
    /**
     * Set when the bind completes and cleared on disconnect. While it is null, getPurchases,
     * getBuyIntent and consumePurchase calls throw, and those exceptions are caught and printed.
     */
    static IInAppBillingService mService;     
    /**
     * Owned non-consumable IDs, each followed by a semicolon, for example "gold;vip;". Each
     * AlreadyPurchaseItems run rebuilds it, and getBuyKeyArray returns it.
     */
    static String buyItems = "";
	static int item_count=0;
    static IabHelper mHelper;
    /**
     * Base64 X.509 key that verifyPurchaseSignature uses. It stays null until bindInApp runs, and
     * until then every purchase fails verification.
     */
    private static String publicKey;
	static native void buyFail();
	static native void buySuccess(String item_key);
    static IabHelper getHelper() {
		return mHelper;
	}
 
	 /**
	  * Publishes the service binder through mService. Methods read mService when they run, so they
	  * see the current connection state.
	  */
	 public static ServiceConnection mServiceConn = new ServiceConnection() {
	   @Override 
	   public void onServiceDisconnected(ComponentName name) {
	       mService = null;
	   }
	 
	   @Override
	   public void onServiceConnected(ComponentName name, IBinder service) {
	       mService = IInAppBillingService.Stub.asInterface(service);
	   }
	};
	public static void onDestroy()
	{
		if (mHelper != null) mHelper.dispose();
		
		mHelper = null;
	}
	static void setActivity(AppActivity ac){
		mActivity = ac;
		noConsumeKeys = new Vector<String>();
	}
	static void addNoConsume(String key){
		noConsumeKeys.addElement(key);
	}
	
    /**
     * The bind and the helper setup run independently. The setup callback starts
     * AlreadyPurchaseItems even when setup fails. If the service connection has not completed by
     * then, mService is still null and that run only prints the exception.
     */
    public static void bindInApp(final String key)
    {
    	
    	mActivity.runOnUiThread(new Runnable()
		 {
		   
		     public void run() 
		     {
		    	 
		    	 
		    		 publicKey = key;
		    		
					Intent serviceIntent =
			        new Intent("com.android.vending.billing.InAppBillingService.BIND");
		    		serviceIntent.setPackage("com.android.vending");
		    		
					mActivity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

					
		    		mHelper = new IabHelper(mActivity,key);
		    		
		    		/*
		    		 *1para 액티비티 2para 구글신청서에 있는 라이선스 키 값
		    		 */
		    		
			    	mHelper.enableDebugLogging(true);
			    	
			    	mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
						public void onIabSetupFinished(IabResult result)
						{
					   		if (!result.isSuccess()) {
								Log.v("inapp","fail");
							}
					   		 InAppCommunicator.AlreadyPurchaseItems();
						}
			    	});
					
					
				
	    		
		     }
		   
		}); 
    }
    /**
     * Runs on the UI thread. It asks the service for owned "inapp" purchases and, when the
     * response code is 0, parses each purchase JSON. An ID found in noConsumeKeys is appended to
     * buyItems, and any other purchase is consumed by its token. For example, owning p1 and p2
     * with only p2 registered leaves buyItems as "p2;" and consumes p1.
     */
    public static  void AlreadyPurchaseItems(){
		mActivity.runOnUiThread(new Runnable()
		 {
		     public void run() 
		     {
			     // Cleared first so repeated runs, such as the one after each purchase, do not
			     // accumulate duplicates.
			     buyItems ="";
			     try
				     {
		    		 
				     Bundle ownedItems = mService.getPurchases(3, mActivity.getPackageName(), "inapp", null); 
				     int response = ownedItems.getInt("RESPONSE_CODE");
				     if (response == 0){
		      
				     ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				     
				    
				     
				     for (int i = 0; i < purchaseDataList.size(); ++i) {
				    	
				     String purchaseData = purchaseDataList.get(i);
				     
				     JSONObject jo = new JSONObject(purchaseData);
				     boolean no_consume = false;
				     for(int k = 0;k<noConsumeKeys.size();k++){
				    	 
				    	 if(jo.getString("productId").equals(noConsumeKeys.elementAt(k))){
				    		
				    		 no_consume = true;
				    		 buyItems += jo.getString("productId");
				    		 buyItems+=";";
				    		  // Stops at the first match, so an ID registered twice is still
				    		  // appended only once.
				    		  break;
				    	 }   
				    	
				     }
				     if(!no_consume){   
				     String token = jo.getString("purchaseToken");
				     Log.v("inapp","Play consume");  
				     // Consuming removes ownership, which lets the same product be bought again.
				     mService.consumePurchase(3, mActivity.getPackageName(), token);    
				     }
				      
				     }
				     
				    
				    
				     }  
				     }
				     catch(Exception e){
				    	 e.printStackTrace();
				     } 
		     }
		 });
    }
    public static String getBuyKeyArray() {
		return buyItems;
	}
    /**
     * Requests a buy intent for the key with the developer payload "buy" and launches it with code
     * 1001, which AppActivity routes back to buyCallBack. A null BUY_INTENT reports buyFail at
     * once, but exceptions, such as one from a null mService, are only printed.
     */
    public static   void Buy(final String key)
    {
    	mActivity.runOnUiThread(new Runnable()
		 {
		     public void run() 
		     {
		    	
		    	 
		    	 try
			     {
			    	 Bundle buyIntentBundle = mService.getBuyIntent(3, mActivity.getPackageName(),key, "inapp", "buy");
	                
		    		 PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
		    		 if(pendingIntent!=null)
		    		 {
		    			 mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),  
		    					 1001, new Intent(), 0, 0, 0);
		    			
		    		 }
		    		 else{
		    				 buyFail();
		    		 }
			     }
			    	 catch(Exception e){
			    		 e.printStackTrace();
			    	 }
		     }
		   
		});
    	
	}	
    /**
     * Only a purchase whose signature verifies reaches buySuccess with its productId.
     * AlreadyPurchaseItems then refreshes buyItems and consumes the new item unless its ID is in
     * noConsumeKeys. A JSONException propagates to AppActivity, which prints it.
     */
    public static void buyCallBack(int requestCode,int res_Code,Intent data) throws JSONException
    {
    	int response = data.getIntExtra("RESPONSE_CODE", 0);
    	String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
    	String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
    	if (!verifyPurchaseSignature(purchaseData, dataSignature)) {
    		buyFail();
    		return;
    	}
    	JSONObject jo = new JSONObject(purchaseData);
    	String sku = jo.getString("productId");
    	buySuccess(sku);  
    	AlreadyPurchaseItems();
    }
    /**
     * Verifies a SHA1withRSA signature over the UTF-8 bytes of signedData, using publicKey decoded
     * from Base64 as an X.509 key. A null input or any exception, such as malformed Base64 or a
     * malformed key, yields false instead of throwing.
     */
    private static boolean verifyPurchaseSignature(String signedData, String signature)
    {
    	if (publicKey == null || signedData == null || signature == null) {
    		return false;
    	}
    	try {
    		byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
    		PublicKey pk = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    		Signature sig = Signature.getInstance("SHA1withRSA");
    		sig.initVerify(pk);
    		sig.update(signedData.getBytes("UTF-8"));
    		return sig.verify(Base64.decode(signature, Base64.DEFAULT));
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	}
    }
}
