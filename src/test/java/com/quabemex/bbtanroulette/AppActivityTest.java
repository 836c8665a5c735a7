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

    static boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).toString().contains(part);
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
}
