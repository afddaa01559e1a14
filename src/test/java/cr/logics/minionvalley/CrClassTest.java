/*
 * Robolectric tests that call crClass's onNative entry points and check what reaches the game,
 * which the NativeGame shadow records in NativeGame.calls as "name args" strings. The billing,
 * sign-in, leaderboard, analytics and remote config stubs keep their state in static fields, so
 * startApp clears them all before NativeGamePlay.start creates the activity. Each test then sets
 * only the store state it needs. Billing answers are posted to the main looper, so purchase tests
 * call idle before asserting; assertCalls compares the whole recorded sequence in order.
 */
package cr.logics.minionvalley;

import static cr.logics.minionvalley.NativeGamePlay.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CrClassTest {

    ActivityController<MinionValley> controller;
    MinionValley app;

    @Before
    public void startApp() throws Exception {
        NativeGame.calls.clear();
        // The field is static in crClass and would otherwise carry an earlier test's client into
        // this one.
        crClass.billingClient = null;
        BillingClient.pays = false;
        BillingClient.owned.clear();
        // Cleared before start() because onCreate copies it into MinionValley.signedInAccount; a
        // value set later only counts once the activity is created again.
        GoogleSignIn.lastSignedInAccount = null;
        LeaderboardsClient.bestScores.clear();
        FirebaseAnalytics.events.clear();
        FirebaseRemoteConfig.published.clear();
        controller = start();
        app = controller.get();
    }

    /**
     * Runs the tasks posted to the main looper, which is where the billing stub delivers each
     * purchase result.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The recorded list must match exactly, in count and order, so calling it with no arguments
     * asserts that nothing reached the game.
     */
    static void assertCalls(String... calls) {
        assertEquals(Arrays.asList(calls), NativeGame.calls);
    }

    @Test
    public void startSetsWhatCrClassReads() {
        assertEquals(app, MinionValley.oThis);
        assertEquals(app, MinionValley.activity);
        assertNotNull(MinionValley.context);
        assertNotNull(MinionValley.mFirebaseAnalytics);
        assertNotNull(MinionValley.mFirebaseRemoteConfig);
        assertFalse(MinionValley.bPaused);
    }

    @Test
    public void exitEndsTheProcessWithStatus1() throws Exception {
        // The exit path ends its own process, so it runs NativeGamePlay in a child JVM with the
        // play property set; otherwise this test runner would end too. Merged output is kept for
        // the assertion messages.
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Dplay=exitGameError_CallJAVA",
                "-Drobolectric.usePreinstrumentedJars=false", "org.junit.runner.JUnitCore", NativeGamePlay.class.getName())
                .redirectErrorStream(true).start();
        String out = new String(child.getInputStream().readAllBytes());
        // An exit status of 1 is required, and JUnitCore's FAILURES report must be absent from the
        // output, so no test failed before the exit.
        assertEquals(out, 1, child.waitFor());
        assertFalse(out, out.contains("FAILURES"));
    }

    @Test
    public void cloudSaveAndLoadPrint() {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Console output is captured in a buffer, and the finally block restores it even if a call
        // throws; otherwise later tests would print into this buffer.
        System.setOut(new PrintStream(out, true));
        try {
            crClass.onNativeCloudSave("slot1", "coins=5");
            crClass.onNativeCloudLoad("slot1");
        } finally {
            System.setOut(console);
        }
        // With (?s) a dot also matches newlines. The pattern needs a CLOUD SAVE mark, the saved
        // data alone on a later line, a second CLOUD SAVE mark, and then CLOUD LOAD.
        assertTrue(out.toString().matches("(?s).*CLOUD SAVE.*\ncoins=5\n.*CLOUD SAVE.*CLOUD LOAD.*"));
    }

    @Test
    public void rewardedAdLoadsThenRewards() {
        // The first call only loads the video and reports nothing; the second finds it loaded and
        // reports true.
        crClass.onNativeGetWatchAd();
        assertCalls();
        crClass.onNativeGetWatchAd();
        assertCalls("callBackWatchAdLoad true");
        crClass.onNativeWatchAd();
        assertCalls("callBackWatchAdLoad true", "callBackWatchAd true");
        // Showing used up the loaded video, so another watch needs a fresh load.
        assertFalse(crClass.mRewardedVideoAd.isLoaded());
    }

    @Test
    public void interstitialLoadsThenShowsUnlessPaused() {
        // As with the rewarded ad, one call loads and the next shows. The stub closes a shown ad
        // at once, so onAdClosed reports true.
        crClass.onNativeAd();
        assertTrue(crClass.mInterstitialAd.isLoaded());
        crClass.onNativeAd();
        assertCalls("callBackAdShown true");

        // While paused, neither call shows anything, and the ad stays loaded, so no second
        // callBackAdShown is recorded.
        controller.pause();
        crClass.onNativeAd();
        crClass.onNativeAd();
        assertTrue(crClass.mInterstitialAd.isLoaded());
        assertCalls("callBackAdShown true");
    }

    @Test
    public void websiteOpensTheUrlOrTheFacebookApp() {
        crClass.onNativeOpenWebsite("https://example.com/");
        assertEquals(Uri.parse("https://example.com/"), shadowOf(app).getNextStartedActivity().getData());
        crClass.onNativeOpenWebsite("https://facebook.com/page");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://facebook.com/page"), started.getData());

        Intent facebookApp = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/YOUR_FACEBOOK_PAGE_ID"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(facebookApp, new ResolveInfo());
        crClass.onNativeOpenWebsite("https://facebook.com/page");
        assertEquals(facebookApp.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void languageFollowsTheLocale() {
        Locale locale = Locale.getDefault();
        try {
            // Per the expected calls, "in" gives indonesian, both "ru" and "uk" give russian, and
            // any other language, here "fr", gives english.
            for (String lang : new String[] {"in", "ru", "uk", "fr"}) {
                Locale.setDefault(new Locale(lang));
                crClass.onNativeLoadLanguage();
            }
        } finally {
            // Restores the JVM default so later tests see the original locale.
            Locale.setDefault(locale);
        }
        assertCalls("callBackLoadLanguage indonesian", "callBackLoadLanguage russian",
            "callBackLoadLanguage russian", "callBackLoadLanguage english");
    }

    @Test
    public void internetCheckFollowsTheNetwork() {
        crClass.onNativeInternetCheck();
        // A null active network makes the second check report false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        crClass.onNativeInternetCheck();
        assertCalls("callBackInternet true", "callBackInternet false");
    }

    @Test
    public void firebaseEventIsLoggedWithItsParameter() {
        crClass.onNativeFirebaseEvent("level_up", "level", "3");
        // Each logged event is stored as the name plus the Bundle's toString, here "level_up
        // Bundle[{level=3}]".
        assertEquals(Arrays.asList("level_up Bundle[{level=3}]"), FirebaseAnalytics.events);
    }

    @Test
    public void initGivesRemoteConfigAndThePreRegisterReward() {
        // A published key and an owned pre_register purchase are set up before init runs. Init
        // must report the remote value, then the pre-register reward, then the network state. It
        // must also consume the purchase, leaving nothing owned, and show no toast.
        FirebaseRemoteConfig.published.put("coins_bonus", "50");
        BillingClient.owned.add(new Purchase("pre_register"));
        crClass.onNativeInitPurchase();
        assertCalls("callBackRemoteConfig coins_bonus 50", "callBackPurchase pre_register", "callBackInternet true");
        assertTrue(BillingClient.owned.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void leaderboardSignsInFirst() {
        // The first sign-in answer carries no account extra, so the stub fails it and the next
        // call asks again. The second answer names an account, so sign-in succeeds.
        crClass.onNativeGameCenter();
        Intent signIn = shadowOf(app).getNextStartedActivityForResult().intent;
        shadowOf(app).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        crClass.onNativeGameCenter();
        signIn = shadowOf(app).getNextStartedActivityForResult().intent;
        shadowOf(app).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player"));

        // Once signed in, the call opens the leaderboard for result with request code 9004 instead
        // of the sign-in screen.
        crClass.onNativeGameCenter();
        IntentForResult leaderboard = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(9004, leaderboard.requestCode);
        assertEquals("YOUR_LEADERBOARD_ID", leaderboard.intent.getStringExtra("leaderboard"));
    }

    @Test
    public void scoreIsSubmittedOnlyWhenSignedInAndANumber() throws Exception {
        // With no signed-in account, the score never reaches the leaderboard.
        crClass.onNativeGameCenterSubmitScore("900");
        assertTrue(LeaderboardsClient.bestScores.isEmpty());

        GoogleSignIn.lastSignedInAccount = new GoogleSignInAccount();
        // Creates the activity again so onCreate picks up the account just set.
        start();
        crClass.onNativeGameCenterSubmitScore("1200");
        // A non-numeric score is dropped without throwing, so the best stays 1200.
        crClass.onNativeGameCenterSubmitScore("abc");
        assertEquals(Long.valueOf(1200), LeaderboardsClient.bestScores.get("YOUR_LEADERBOARD_ID"));
    }

    @Test
    public void unpaidPurchaseFails() {
        // With pays false, the stub posts a user cancellation. After idle, this gives the
        // "Cancelled by user" toast and an error callback.
        crClass.onNativePurchase("coins_100");
        idle();
        assertEquals("Cancelled by user", ShadowToast.getTextOfLatestToast());
        assertCalls("callBackPurchase error");
    }

    @Test
    public void paidPurchasesAreConsumedOrAcknowledged() {
        // Both purchases are reported. coins_100 is consumed and leaves the owned list, while
        // premium_pack is only acknowledged, so it is the one purchase left.
        BillingClient.pays = true;
        crClass.onNativePurchase("coins_100");
        idle();
        crClass.onNativePurchase("premium_pack");
        idle();
        assertCalls("callBackPurchase coins_100", "callBackPurchase premium_pack");
        assertEquals(1, BillingClient.owned.size());
        assertTrue(BillingClient.owned.get(0).isAcknowledged());
    }

    @Test
    public void purchaseWithoutDetailsFails() {
        // An empty SKU gets no details from the stub, so the purchase fails at once, before any
        // billing flow starts.
        crClass.onNativePurchase("");
        assertEquals("Problem while getting in-app details", ShadowToast.getTextOfLatestToast());
        assertCalls("callBackPurchase error");
    }

    @Test
    public void restoreGivesOwnedPremiumOrNothing() {
        // With nothing owned, restore shows a toast and reports an error. Once premium_pack is
        // owned, restore reports it.
        crClass.onNativePurchase("restore");
        assertEquals("Nothing to restore", ShadowToast.getTextOfLatestToast());
        BillingClient.owned.add(new Purchase("premium_pack"));
        crClass.onNativePurchase("restore");
        assertCalls("callBackPurchase error", "callBackPurchase premium_pack");
    }

    @Test
    public void toastIsShown() {
        crClass.onToast("Saved", 0);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }
}
