/*
 * Connects the native game engine to Android services. Native code calls the static onNative*
 * methods, which mostly post their work to the UI thread of MinionValley.activity and report back
 * through the native callBack* methods using string arguments. In-app billing is the longest path:
 * onNativeInitPurchase or onNativePurchase lazily builds one shared BillingClient and connects it.
 * It then either queries owned purchases (pre-register, restore) or looks up SKU details and
 * launches the purchase flow. Every purchase ends in onAcknowledgeOrConsume and every failure in
 * purshaceFailure, tied together by the static fields str_SKU, bPreRegisterCheck and
 * billingClient. Ads, remote config, analytics, leaderboards, language, connectivity and URL
 * opening are thin wrappers that print exceptions instead of passing them to native code.
 */
package cr.logics.minionvalley;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class crClass {

    /**
     * The one listener given to every BillingClient built here, so it receives the outcome of
     * every launchBillingFlow. On OK with a non-null list, each purchase goes to
     * onAcknowledgeOrConsume with bRestore false, so consumables get consumed. Any other result
     * produces a single failure report; only user cancellation omits the numeric response code.
     */
    static PurchasesUpdatedListener purchaseUpdateLister = new PurchasesUpdatedListener() {

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                Log.d(TAG, "Purchase finished - purchase: " + purchases);
                Log.d(TAG, "Purchase successful.");
                for (Purchase p : purchases) {
                    onAcknowledgeOrConsume(p, false);
                }
                return;
            }

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED)
                purshaceFailure("Cancelled by user");
            else
                purshaceFailure("An error has occured while purchasing the item " + billingResult.getResponseCode());
        }
    };

    /**
     * Created lazily by whichever of onNativeInitPurchase or onNativePurchase runs first. Once
     * non-null it is reused as is, and startConnection is not called on it again.
     */
    static BillingClient billingClient;

    /**
     * SKU of the latest onNativePurchase call, read later on the UI thread by the "restore" check
     * and by getSKUDetails.
     */
    static String str_SKU;
    static String TAG = "IAP_TAG";
    static String payload = "cr_payload";

    //Request code
    static final int RC_REQUEST = 10001;

    //Rewarded and Interstitial
    public static RewardedVideoAd mRewardedVideoAd;
    public static InterstitialAd mInterstitialAd;

    //Pre-register check and splash skip flag
    static boolean bPreRegisterCheck;
    /**
     * Set to true immediately before any rewarded or interstitial ad is shown; nothing in this
     * class sets it back to false.
     */
    public static boolean bIgnoreSplash;

    //IAP public key
    static String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    //JNI Methods
    public static native void callBackPurchase(String str_SKU);
    public static native void callBackAdShown(String str_AdShown);
    public static native void callBackInternet(String str_Internet);
    public static native void callBackWatchAdLoad(String str_WatchAdLoad);
    public static native void callBackWatchAd(String str_WatchAdShowed);
    public static native void callBackCloudLoad(String str_Cloud);
    public static native void callBackLoadLanguage(String str_Language);
    /**
     * Invoked once per remote-config key after a successful fetch, with the key and its string
     * value.
     */
    public static native void callBackRemoteConfig(String str_Remote_Key, String str_Remote_Value);

    //EXIT GAME
    public static int exitGameError_CallJAVA()
    {
        // moveTaskToBack hides the activity first, then killProcess ends this process, so
        // System.exit and the return normally never run. The int return only satisfies the
        // signature expected by the caller.
        try {
            MinionValley.oThis.moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    //CLOUD LOAD
    public static void onNativeCloudLoad(String strSave)
    {
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>> JJAVA CLOUD LOAD <<<<<<<<<<<<<<<<<<<<<<<");
    }

    //CLOUD SAVE
    public static void onNativeCloudSave(String strSave, String strLoad)
    {
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>> JJAVA CLOUD SAVE <<<<<<<<<<<<<<<<<<<<<<<");
        System.out.println(strLoad);
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>> JJAVA CLOUD SAVE <<<<<<<<<<<<<<<<<<<<<<<");
    }

    //REWARDED --> GET LOAD
    public static void onNativeGetWatchAd()
    {
        // Reports "true" only when an ad is already loaded, and never reports "false". It then
        // always requests another load, so a later call can report readiness once that load
        // finishes.
        MinionValley.activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (mRewardedVideoAd.isLoaded())
                        callBackWatchAdLoad("true");

                    mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                            new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    //REWARDED --> WATCH
    public static void onNativeWatchAd()
    {
        MinionValley.activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // If no ad is loaded, nothing is shown and no callback fires, so native code
                    // should ask onNativeGetWatchAd first.
                    if (mRewardedVideoAd.isLoaded()) {
                        bIgnoreSplash = true;
                        mRewardedVideoAd.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    //INTERSTITIAL --> WATCH
    public static void onNativeAd()
    {
        MinionValley.activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // While not paused, a loaded ad is shown; otherwise a load is started, and
                    // this call never shows it after loading. While paused, the method only
                    // preloads, so an interstitial never appears over a paused game. Example: a
                    // first call with nothing loaded just loads, and a later call shows it.
                    if (!MinionValley.bPaused) {
                        if (mInterstitialAd.isLoaded()) {
                            bIgnoreSplash = true;
                            mInterstitialAd.show();
                        }
                        else
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                    else {
                        if (!mInterstitialAd.isLoaded())
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    //Open website, Facebook links prefer the Facebook app
    public static void onNativeOpenWebsite(String strURL)
    {
        try {
            // For links containing that substring, the method first tries the page URI scheme.
            // queryIntentActivities tells whether any installed app handles it, and if the list is
            // empty the intent falls back to the original web URL so a browser opens it.
            if (strURL.contains("facebook")) {
                String facebookUrl = "fb://page/" + "YOUR_FACEBOOK_PAGE_ID";
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                facebookIntent.setData(Uri.parse(facebookUrl));

                List<ResolveInfo> list = MinionValley.activity.getPackageManager().queryIntentActivities(facebookIntent, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.size() == 0) facebookIntent.setData(Uri.parse(strURL));

                MinionValley.activity.startActivity(facebookIntent);
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(strURL));

                List<ResolveInfo> list = MinionValley.activity.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
                if (list.size() == 0) i.setData(Uri.parse(strURL));

                MinionValley.activity.startActivity(i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Language from device locale
    public static void onNativeLoadLanguage()
    {
        MinionValley.activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Maps the device language code to the names native code expects. "in" gives
                    // indonesian, "ru" and "uk" both give russian, and any other code gives
                    // english. Example: a uk_UA locale yields "uk", so
                    // callBackLoadLanguage("russian").
                    String lang = Locale.getDefault().getLanguage();
                    if (lang.equals("in"))
                        callBackLoadLanguage("indonesian");
                    else if (lang.equals("ru") || lang.equals("uk"))
                        callBackLoadLanguage("russian");
                    else
                        callBackLoadLanguage("english");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    //Internet
    public static void onNativeInternetCheck()
    {
        MinionValley.activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // The boolean from isNetworkAvailable is turned into the strings "true" or
                    // "false" because the native callbacks take strings.
                    if (isNetworkAvailable())
                        callBackInternet("true");
                    else
                        callBackInternet("false");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    //Firebase
    public static void onNativeFirebaseEvent(String eventName, String paramName, String paramValue) {
        try {
            // Each event carries exactly one string parameter, built as a one-entry Bundle before
            // logging.
            System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>onNativeFirebaseEvent | " + eventName + " | " + paramName +" | "+ paramValue);
            Bundle bundle = new Bundle();
            bundle.putString(paramName, paramValue);
            MinionValley.mFirebaseAnalytics.logEvent(eventName, bundle);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Initialize remote config, IAP and internet check
    public static void onNativeInitPurchase()
    {
        //Remote config
        try {
            // Remote Config serves cached values if they are younger than this many seconds.
            // Repeated init calls within an hour therefore do not hit the network.
            long cacheExpiration = 3600; // 1 hour in seconds

            MinionValley.mFirebaseRemoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(MinionValley.activity, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                try {
                                    // activateFetched must run before the loop, or getString would
                                    // still return the previously active values. Every key is then
                                    // forwarded to native code with one callBackRemoteConfig per
                                    // key. A failed fetch only prints a message and sends no
                                    // callbacks.
                                    MinionValley.mFirebaseRemoteConfig.activateFetched();
                                    for (String str : MinionValley.mFirebaseRemoteConfig.getKeysByPrefix("")) {
                                        String remoteSTR = MinionValley.mFirebaseRemoteConfig.getString(str);
                                        System.out.println("FIREBASE FETCH SUCCESSFUL" + " | " + str + " | " + remoteSTR);
                                        callBackRemoteConfig(str, remoteSTR);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            else
                                System.out.println("FIREBASE FETCH FAILED");
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }

        // Billing setup here only looks for a pre-register reward. Setup errors and disconnects
        // are just logged, with no toast or callback, because this runs at startup without a user
        // action.
        try {
            //IAP
            if (billingClient == null) {
                billingClient = BillingClient.newBuilder(MinionValley.activity).setListener(purchaseUpdateLister).enablePendingPurchases().build();

                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        Log.d(TAG, "Setup finished.");

                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "Error while retrieving pre-register reward #1");
                            return;
                        }
                        Log.d(TAG, "Setup successful. Querying inventory.");
                        // Runs inside the billing setup callback, so the owned-purchase query
                        // waits until the connection is ready.
                        onGetPreRegisterReward();
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        Log.d(TAG, "Error while retrieving pre-register reward #2");
                    }
                });
            }
            else
             onGetPreRegisterReward();
        }catch (Exception e){
            e.printStackTrace();
        }

        //Internet check
        onNativeInternetCheck();
    }

    //Game Center Leaderboard
    public static void onNativeGameCenter() {
        MinionValley.activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // When nobody is signed in, the method starts sign-in instead of showing the
                    // leaderboard. The leaderboard is not opened automatically afterwards, so the
                    // player must trigger this call again.
                    if (MinionValley.signedInAccount != null) {
                        Games.getLeaderboardsClient(MinionValley.activity, GoogleSignIn.getLastSignedInAccount(MinionValley.context))
                                .getLeaderboardIntent("YOUR_LEADERBOARD_ID")
                                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        // The leaderboard UI is started for a result with request
                                        // code 9004, so any result handling must match that code
                                        // in the activity.
                                        MinionValley.activity.startActivityForResult(intent, 9004);
                                    }
                                });
                    } else {
                        System.out.println("User isn't signed in");
                        MinionValley.startSignInIntent();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    //Game Center Submit
    public static void onNativeGameCenterSubmitScore(String score) {
        // When not signed in, the score is dropped silently, with no sign-in prompt and no
        // callback.
        if (MinionValley.signedInAccount != null)
        {
            try {
                // Non-integer text or values outside int range, such as "12.5" or "3000000000",
                // throw NumberFormatException. That exception is caught below and nothing is
                // submitted.
                int raw_score = Integer.parseInt(score);

                System.out.println("Submitting score" + raw_score);

                Games.getLeaderboardsClient(MinionValley.activity, GoogleSignIn.getLastSignedInAccount(MinionValley.context))
                        .submitScore("YOUR_LEADERBOARD_ID", raw_score);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    //IAP
    public static void onNativePurchase(String sku) {
        // Stored in a static field because the posted Runnable and the later getSKUDetails read
        // the SKU from here instead of from the parameter.
        str_SKU = sku;
        System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> IAP PURCHASE > " + sku);
        // Cleared because this is a user-initiated purchase: any failure from here on must show a
        // toast and send "error", unlike the silent pre-register check.
        bPreRegisterCheck = false;

        MinionValley.activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // The SKU value "restore" selects restoring owned purchases instead of buying
                    // an item.
                    if (str_SKU.equals("restore"))
                    {
                        if (billingClient == null) {
                            billingClient = BillingClient.newBuilder(MinionValley.activity).setListener(purchaseUpdateLister).enablePendingPurchases().build();

                            billingClient.startConnection(new BillingClientStateListener() {
                                @Override
                                public void onBillingSetupFinished(BillingResult billingResult) {
                                    Log.d(TAG, "Setup finished.");

                                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                        // Unlike the startup path, setup failures here are
                                        // reported to the player and to native code, because a
                                        // user is waiting on the result.
                                        purshaceFailure("Problem setting up in-app billing");
                                        return;
                                    }
                                    Log.d(TAG, "Setup successful. Querying inventory.");
                                    onRestorePurchases();
                                }

                                @Override
                                public void onBillingServiceDisconnected() {
                                    Log.d(TAG, "Setup finished.");
                                    purshaceFailure("Problem while connecting to the billing services");
                                }
                            });
                        }
                        else
                            onRestorePurchases();

                    }
                    else
                    {
                        if (billingClient == null) {
                            billingClient = BillingClient.newBuilder(MinionValley.activity).setListener(purchaseUpdateLister).enablePendingPurchases().build();

                            billingClient.startConnection(new BillingClientStateListener() {
                                @Override
                                public void onBillingSetupFinished(BillingResult billingResult) {
                                    Log.d(TAG, "Setup finished.");

                                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                        purshaceFailure("Problem setting up in-app billing");
                                        return;
                                    }
                                    Log.d(TAG, "Setup successful. Querying inventory.");
                                    getSKUDetails();
                                }

                                @Override
                                public void onBillingServiceDisconnected() {
                                    Log.d(TAG, "Setup finished.");
                                    purshaceFailure("Problem while connecting to the billing services");
                                }
                            });
                        }
                        else
                            getSKUDetails();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    //IAP PRE-REGISTER
    static void onGetPreRegisterReward()
    {
        // queryPurchases returns the owned in-app purchases synchronously. A non-OK response code
        // leaves the reward unchecked without any report.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
        {
            List<Purchase> list = result.getPurchasesList();

            if (list.size() != 0) {
                for (final Purchase purchase: list) {

                    // Only the "pre_register" SKU is handled. Setting the flag before the call
                    // silences every failure on this path. That SKU does not contain "premium", so
                    // it is consumed and then delivered through callBackPurchase("pre_register").
                    if (purchase.getSku().equals("pre_register")) {
                        bPreRegisterCheck = true;
                        onAcknowledgeOrConsume(purchase, false);
                    }
                }
            }
        }
    }

    //IAP RESTORE
    static void onRestorePurchases()
    {
        // Each owned purchase is handled with bRestore true. Premium SKUs are acknowledged or
        // re-delivered, while any other SKU reports "Unable to finalize the purchase #3" instead
        // of being consumed. An empty list reports "Nothing to restore", and a non-OK response
        // reports nothing.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
        {
            List<Purchase> list = result.getPurchasesList();

            if (list.size() != 0) {
                for (final Purchase purchase: list) {
                    onAcknowledgeOrConsume(purchase, true);
                }
            }
            else
                purshaceFailure("Nothing to restore");
        }
    }

    //GET SKU DETAIL
    static void getSKUDetails()
    {
        List<String> skuList = new ArrayList<>();
        // Only the single requested SKU is queried, and only the first returned detail is used to
        // build the flow.
        skuList.add(str_SKU);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {

                    Log.d(TAG, "SKU Details retrieved " + skuDetailsList.get(0));

                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                    // The launch code is only logged. The purchase result itself arrives later in
                    // purchaseUpdateLister, and a non-OK launch code produces no failure report
                    // here.
                    int responseCode = billingClient.launchBillingFlow(MinionValley.activity, flowParams).getResponseCode();

                    if (responseCode == BillingClient.BillingResponseCode.OK)
                        Log.d(TAG, "STILL EVERYTHING GOING WELL ");
                } else
                    purshaceFailure("Problem while getting in-app details");
            }
        });
    }

    //Acknowledge or consume
    static void onAcknowledgeOrConsume(final Purchase purchase, boolean bRestore) {

        // Because pending purchases are enabled, a purchase can arrive in PENDING state. It is
        // reported as a failure here and never delivered by this call.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
        {
            purshaceFailure("item not purchased " + purchase.getSku());
            return;
        }

        Log.d(TAG, "onAcknowledgeOrConsume " + purchase.getSku());

        //ACKNOWLEDGE
        if (purchase.getSku().contains("premium")) {

            // SKUs containing "premium" are treated as permanent. They are acknowledged once and
            // delivered when acknowledgement succeeds. A purchase that is already acknowledged, as
            // found during restore, is delivered immediately without contacting billing again.
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        Log.d(TAG, "Purchase acknowledged.");
                        callBackPurchase(purchase.getSku());
                    }
                    else {
                        Log.d(TAG, "Purchase wasn't acknowledged.");
                        purshaceFailure("Unable to finalize the purchase");
                    }
                }
            };

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                } else {
                    Log.d(TAG, "Purchase already acknowledged. Give it for free.");
                    callBackPurchase(purchase.getSku());
                }
            }
        }
        //CONSUME
        else {
            // Other SKUs are consumed only on a fresh purchase, which lets the same SKU be bought
            // again. The reward is delivered only after consumption succeeds, so a failed consume
            // grants nothing.
            if (!bRestore) {
                ConsumeResponseListener onConsumeResponseListener = new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.d(TAG, "Purchase consumed.");
                            callBackPurchase(purchase.getSku());
                        } else {
                            Log.d(TAG, "Purchase wasn't consumed.");
                            purshaceFailure("Unable to finalize the purchase");
                        }
                    }
                };

                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.consumeAsync(consumeParams, onConsumeResponseListener);
            }
            else
                purshaceFailure("Unable to finalize the purchase #3");
        }
    }


    //PURCHASE FAILED
    static void purshaceFailure(String message)
    {
        // While the pre-register check is active, failures are only logged. Otherwise the player
        // sees a long toast and native code receives "error" through the same callback that
        // delivers SKUs.
        if (!bPreRegisterCheck)
        {
            onToast(message, Toast.LENGTH_LONG);
            callBackPurchase("error");
        }
        Log.d(TAG,"Showing alert dialog: " + message);
    }

    //TOAST
    public static void onToast(final String sString,final int nLength)
    {
        // Posted to the UI thread because callers include billing callbacks and other code that
        // may not run on the main thread.
        MinionValley.activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(MinionValley.activity, sString, nLength).show();
            }
        });
    }

    //NETWORK CONNECTION CHECK
    public static boolean isNetworkAvailable() {

        // getActiveNetworkInfo returns null when there is no default network, for example in
        // airplane mode, giving false. isConnected also returns false while a network is still
        // connecting.
        ConnectivityManager cm = (ConnectivityManager) MinionValley.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
