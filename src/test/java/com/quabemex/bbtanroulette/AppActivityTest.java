package com.quabemex.bbtanroulette;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.*;
import android.app.*;
import android.content.*;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.*;
import android.view.*;

import com.android.vending.billing.IInAppBillingService;

import java.io.*;
import java.security.*;
import java.util.*;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    static ActivityController<AppActivity> controller;

    static AppActivity start(boolean withAccount) {
        if (withAccount) addAccount();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        return controller.get();
    }

    static void addAccount() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("player@example.org", "com.google"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).toString().contains(part);
    }

    static void pressClosesDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startKeepsScreenOnHidesBarsReportsAndSignsIn() {
        AppActivity activity = start(true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility() & immersive);
        assertTrue(logged("Tracker", "screenview"));
        assertTrue(logged("Supersonic", "onResume"));
        assertTrue(activity.getGameHelper().getApiClient().isConnected());
    }

    @Test
    public void goUrlLinkViewsTheUrl() {
        AppActivity activity = start(false);
        DeviceCommunicator.goUrlLink("https://example.org/more");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/more", view.getDataString());
    }

    @Test
    public void popupAndToastShowTheText() {
        start(false);
        DeviceCommunicator.onPopup("Saved");
        assertEquals("Saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        pressClosesDialog(DialogInterface.BUTTON_POSITIVE);
        DeviceCommunicator.onToast("Welcome back");
        assertEquals("Welcome back", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsTheStageAndTheCopiedScreenshot() throws Exception {
        AppActivity activity = start(false);
        DeviceCommunicator.initShareIntent(3);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        FileOutputStream out = new FileOutputStream(Cocos2dxHelper.getCocos2dxWritablePath() + "/screenshot.png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        DeviceCommunicator.initShareIntent(12);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("broke 12 stage"));
        File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(copy.length() > 0);
        assertEquals(Environment.getExternalStorageDirectory(), copy.getParentFile());
    }

    @Test
    public void backKeyAsksAndNoGoesOn() {
        AppActivity activity = start(false);
        DeviceCommunicator.onBackKey();
        pressClosesDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signedInScoresUnlocksAndOpensScreens() {
        AppActivity activity = start(true);
        GSCommunicator.submitScore("board_best", 120);
        GSCommunicator.unLockAchievements("first_win");
        assertTrue(logged("Games", "submitScore board_best 120"));
        assertTrue(logged("Games", "unlock first_win"));
        assertEquals(1, GSCommunicator.openLeaderBoard("board_best"));
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(1, GSCommunicator.openAchievements());
        assertEquals(5, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void signedOutDropsScoresAndRefusesScreens() {
        AppActivity activity = start(false);
        GSCommunicator.submitScore("board_best", 120);
        assertFalse(logged("Games", "submitScore"));
        assertEquals(0, GSCommunicator.openLeaderBoard("board_best"));
        assertEquals(0, GSCommunicator.openAchievements());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You have to login GooglePlay", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reconnectSignsInOnceAnAccountIsAdded() {
        start(false);
        addAccount();
        GSCommunicator.reconnect();
        assertEquals(1, GSCommunicator.openLeaderBoard("board_best"));
    }
}
