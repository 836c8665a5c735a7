/*
 * Static helpers for UI actions: opening a URL, showing a modal message or a toast, sharing a
 * screenshot, and confirming exit on back. Every method posts its work to the UI thread of the
 * Activity stored by setActivity. setActivity must therefore run first, or each call throws a
 * NullPointerException before anything is posted.
 */
package com.quabemex.bbtanroulette;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import org.cocos2dx.lib.Cocos2dxHelper;

public class DeviceCommunicator {

	static AppActivity mActivity;
	static int dialogCount=0;
	
	static void setActivity(AppActivity ac)
    {
		mActivity=ac;   
    }
    /**
     * Opens the URL with ACTION_VIEW in whichever app handles it. If no app handles the URI,
     * startActivity throws ActivityNotFoundException on the UI thread, where nothing here catches
     * it.
     */
    static void goUrlLink(final String url)
    {
         mActivity.runOnUiThread(new Runnable()
        {
             public void run() 
            {
                  Uri marketUri = Uri.parse(url);
                  Intent i = new Intent(Intent.ACTION_VIEW, marketUri);
                  mActivity.startActivity(i);
             }
        }); 
    }  
  
    /**
     * Shows the text in a dialog that closes only through its Ok button, because
     * setCancelable(false) blocks the back key and taps outside the dialog.
     */
    public static void onPopup(final String text)
    {
    									  
		mActivity.runOnUiThread(new Runnable()
		{
			 public void run() 
		    {
		          AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
		          alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {

		           public void onClick(DialogInterface dialog, int which) {
		               // 버튼 클릭 시 동작
		            	dialog.dismiss();
		              
		           }
		          });
		          alert.setCancelable(false);
		          alert.setMessage(text);
		          alert.show();
		     }
		});
    }
    /**
     * Posting to the UI thread lets callers on any thread show the toast.
     */
    public static void onToast(final String text)
    {
	 mActivity.runOnUiThread(new Runnable()
	 {
		 public void run() 
		 {
			 Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
		 }
	 });
    }
    
	public static void initShareIntent(final int now_stage) {
		
		final String text = "Swag! I finally broke " + now_stage + " stage in #BBTAN:7YEARS Can you beat me? "; 
		mActivity.runOnUiThread(new Runnable()
		 {
			 public void run() 
			 {
				 Uri saveImageUri;
				 // The file name is fixed, so each share overwrites the previous copy.
				 // createNewFile just returns false when the file exists, and FileOutputStream
				 // truncates it.
				 File file = new File(Environment.getExternalStorageDirectory() + "/BBTAN7YEARS_screenshot.png");
				 
				 String path = Cocos2dxHelper.getCocos2dxWritablePath() + "/" + "screenshot.png";
				 // decodeFile returns null when the screenshot is missing or unreadable. compress
				 // then throws inside the try, and the catch ends the share without opening the
				 // chooser.
				 Bitmap imageBitmap = BitmapFactory.decodeFile(path);
				  try {
				     file.createNewFile();
				        // Try-with-resources closes the stream before the URI is handed to another
				        // app, so the receiver sees the complete file.
				        try (FileOutputStream ostream = new FileOutputStream(file)) {
				        imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
				        }
				    } catch (Exception e) {
				        e.printStackTrace();
				        return;
				    }
				 
				 // The image goes out as a file URI pointing at the external-storage copy, not at
				 // the engine's private writable path.
				 saveImageUri = Uri.fromFile(file);
				 Intent shareIntent = new Intent();
				 shareIntent.setAction(Intent.ACTION_SEND);
				 shareIntent.putExtra(Intent.EXTRA_TEXT, text);
				 shareIntent.putExtra(Intent.EXTRA_STREAM, saveImageUri);
				 shareIntent.setType("image/png");
				 shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				 
				 mActivity.startActivity(Intent.createChooser(shareIntent, "BBTAN : 7 YEARS! LOVE"));
			 }
		 });
	}
 
    /**
     * Asks for confirmation in a dialog that cannot be cancelled. YES ends the whole process
     * through System.exit(0), while NO only dismisses the dialog.
     */
    public static void onBackKey()
    {	
		  mActivity.runOnUiThread(new Runnable()
			 {
				 public void run()
				 {
					 new AlertDialog.Builder(mActivity)
	                         .setMessage("Are You Handsome ?")
	                         .setCancelable(false)
	                         .setPositiveButton("YES", new DialogInterface.OnClickListener()
	                         {
	                             @Override
	                             public void onClick(DialogInterface dialog, int which)
	                             {
	                                 System.exit(0); 
	                             }
	                           
	                         })
	                         .setNegativeButton("NO", new DialogInterface.OnClickListener()
	                         {
	                              @Override
	                              public void onClick(DialogInterface dialog, int which)
	                              {
	                                // Just exit the dialog
	                              }
	                         }).show();
						 // The shared counter is reset as soon as the dialog is shown, not when it
						 // is answered.
						 dialogCount = 0;
				 }
				 
			 });
    	
    }
}
