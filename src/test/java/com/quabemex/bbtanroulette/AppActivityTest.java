/*
 * Robolectric tests that drive AppActivity through its static bridges and check windows, started
 * intents, dialogs, toasts, stub logs and what reached the game. Shadows record the game callbacks
 * in the shared game list, which start clears, so each test sees only its own calls. Sign-in
 * depends on whether start added a Google account. Billing depends on whether bindStore registered
 * a fake Store for the billing bind intent.
 */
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

/**
 * Both shadows apply to every test here, so the game callbacks are recorded in the list instead of
 * running their real methods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppActivityTest.InAppGame.class, AppActivityTest.AdGame.class})
public class AppActivityTest {
    // What reached the game's C++ side through the native callbacks.
    static final List<String> game = new ArrayList<String>();

    // Each purchase callback is recorded as "buySuccess <sku>" or "buyFail", in call order.
    @Implements(InAppCommunicator.class)
    public static class InAppGame {
        @Implementation
        protected static void buySuccess(String sku) {
            game.add("buySuccess " + sku);
        }

        @Implementation
        protected static void buyFail() {
            game.add("buyFail");
        }
    }

    @Implements(SupersonicCommunicator.class)
    public static class AdGame {
        @Implementation
        protected static void successVideoAd() {
            game.add("successVideoAd");
        }
    }

    // Fake billing service. Billing is always supported, getPurchases lists owned, getBuyIntent
    // wraps an Intent whose action is "buy <sku>", and consumePurchase records each token.
    static class Store extends IInAppBillingService.Stub {
        /**
         * An ArrayList because putStringArrayList takes one; each entry is JSON made by
         * purchase().
         */
        final ArrayList<String> owned = new ArrayList<String>();
        final List<String> consumed = new ArrayList<String>();

        public int isBillingSupported(int version, String pkg, String type) {
            return 0;
        }

        public Bundle getPurchases(int version, String pkg, String type, String token) {
            Bundle b = new Bundle();
            b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", owned);
            return b;
        }

        public Bundle getBuyIntent(int version, String pkg, String sku, String type, String payload) {
            Bundle b = new Bundle();
            b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("buy " + sku), PendingIntent.FLAG_IMMUTABLE));
            return b;
        }

        public int consumePurchase(int version, String pkg, String token) {
            consumed.add(token);
            return 0;
        }
    }

    static ActivityController<AppActivity> controller;

    // Clears the game log and adds a Google account when asked. It then runs the activity through
    // create, start, resume and visible. The account must exist before setup, since sign-in
    // happens during start.
    static AppActivity start(boolean withAccount) {
        game.clear();
        if (withAccount) addAccount();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        return controller.get();
    }

    // The stub GoogleApiClient connects only while an account of type "com.google" exists.
    static void addAccount() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("player@example.org", "com.google"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Searches the whole log list for the tag; the stubs log under Tracker, Supersonic and Games.
    static boolean logged(String tag, String part) {
        return ShadowLog.getLogsForTag(tag).toString().contains(part);
    }

    static void pressClosesDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    // Fills a Store with one purchase per owned sku and registers it as the service for the
    // billing bind intent. It then binds through InAppCommunicator and idles, so the connected
    // callback has run before the test goes on.
    static Store bindStore(String publicKey, String... owned) {
        Store store = new Store();
        for (String sku : owned) store.owned.add(purchase(sku));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), store);
        InAppCommunicator.bindInApp(publicKey);
        idle();
        return store;
    }

    // For "coins_100" this gives {"productId":"coins_100","purchaseToken":"token_coins_100"},
    // which is why consumed tokens read token_<sku>.
    static String purchase(String sku) {
        return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token_" + sku + "\"}";
    }

    static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    static KeyPair keys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    // Carries INAPP_PURCHASE_DATA and a Base64 SHA1withRSA signature of its UTF-8 bytes. There is
    // no RESPONSE_CODE extra, which IabHelper.handleActivityResult reads as 0.
    static Intent signed(String sku, PrivateKey key) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(key);
        signature.update(purchase(sku).getBytes("UTF-8"));
        return new Intent().putExtra("INAPP_PURCHASE_DATA", purchase(sku))
                .putExtra("INAPP_DATA_SIGNATURE", base64(signature.sign()));
    }

    @Test
    public void startKeepsScreenOnHidesBarsReportsAndSignsIn() {
        AppActivity activity = start(true);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Masks with these three flags so that other visibility bits don't affect the check; all
        // three must be set.
        int immersive = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(immersive, activity.getWindow().getDecorView().getSystemUiVisibility() & immersive);
        // The stub Tracker logs each hit's type, so this proves a screen view was sent during
        // start.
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

    // Native graphics make the Bitmap real, so compress writes actual PNG bytes for the
    // copy-length check.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSendsTheStageAndTheCopiedScreenshot() throws Exception {
        AppActivity activity = start(false);
        // No screenshot.png exists yet, so this share must start no activity.
        DeviceCommunicator.initShareIntent(3);
        assertNull(shadowOf(activity).getNextStartedActivity());
        FileOutputStream out = new FileOutputStream(Cocos2dxHelper.getCocos2dxWritablePath() + "/screenshot.png");
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        DeviceCommunicator.initShareIntent(12);
        // The started activity is a chooser, and the SEND intent sits in its EXTRA_INTENT.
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
        // Both open methods return 1 when a screen starts and 0 when refused. The screens start
        // for result with request codes 2 and 5.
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
        // The connect during start failed, so reconnect must connect again now that an account
        // exists.
        start(false);
        addAccount();
        GSCommunicator.reconnect();
        assertEquals(1, GSCommunicator.openLeaderBoard("board_best"));
    }

    @Test
    public void bindRestoresNoConsumeItemsConsumesTheRestAndDestroyUnbinds() {
        start(false);
        // no_ads is marked before binding. The restore on bind then keeps it, listed as "no_ads;",
        // and consumes coins_100 by its token.
        InAppCommunicator.addNoConsume("no_ads");
        Store store = bindStore("key", "no_ads", "coins_100");
        assertEquals("no_ads;", InAppCommunicator.getBuyKeyArray());
        assertEquals(Arrays.asList("token_coins_100"), store.consumed);
        controller.destroy();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void buyStartsTheStoreAndASignedResultPaysTheGame() throws Exception {
        AppActivity activity = start(false);
        KeyPair keys = keys();
        // The bound key is the Base64 of the public key's X.509 encoding, matching the private
        // half that signed() uses.
        bindStore(base64(keys.getPublic().getEncoded()));
        InAppCommunicator.Buy("coins_100");
        ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("buy coins_100", buy.intent.getAction());
        // 1001 is the purchase request code, and onActivityResult gets it back.
        assertEquals(1001, buy.requestCode);
        activity.onActivityResult(1001, Activity.RESULT_OK, signed("coins_100", keys.getPrivate()));
        assertEquals(Arrays.asList("buySuccess coins_100"), game);
    }

    @Test
    public void withoutStoreNothingCrashesAndBadResultsFailTheBuy() throws Exception {
        AppActivity activity = start(false);
        // No Store is registered here, so Buy must start nothing and throw nothing.
        InAppCommunicator.bindInApp(base64(keys().getPublic().getEncoded()));
        idle();
        InAppCommunicator.Buy("coins_100");
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Each keys() call makes a new pair, so this signature doesn't match the bound key. This
        // result, the cancel and the OK without data must each give one buyFail.
        activity.onActivityResult(1001, Activity.RESULT_OK, signed("coins_100", keys().getPrivate()));
        activity.onActivityResult(1001, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(1001, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("buyFail", "buyFail", "buyFail"), game);
    }

    @Test
    public void eachVideoRewardsTheGameOnce() {
        start(false);
        // The stub plays each video to its reward at once, so two shows give exactly two rewards.
        SupersonicCommunicator.showVideoAd();
        SupersonicCommunicator.showVideoAd();
        assertEquals(Arrays.asList("successVideoAd", "successVideoAd"), game);
    }

    @Test
    public void interstitialShowsWithTheActivityAsListener() {
        AppActivity activity = start(false);
        SupersonicCommunicator.showInterstitial();
        // The stub logs its interstitial listener, so this proves setActivity registered the
        // activity itself.
        assertTrue(logged("Supersonic", "showInterstitial to " + activity));
    }
}
