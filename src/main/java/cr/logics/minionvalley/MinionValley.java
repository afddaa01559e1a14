/*
 * Hosts the native game library as an Android activity. The library loads when the class
 * initialises, and onCreate publishes the activity, its context and the Firebase objects through
 * static fields. It then builds the ad objects kept in crClass, so that a closed interstitial or
 * an earned reward goes back through crClass's callbacks as "true". Play Games sign-in is split in
 * two: startSignInIntent opens the sign-in screen, and onActivityResult stores the returned
 * account.
 */
package cr.logics.minionvalley;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class MinionValley extends Activity {

    //Request code
    static final int RC_SIGN_IN = 9001;

    /**
     * This and activity always point at the same instance, and every onCreate overwrites them, so
     * they hold the latest activity created; they stay null until one exists.
     */
    public static MinionValley oThis;
    public static Activity activity;
    public static Context context;

    //Interstitial shows only while not paused
    public static boolean bPaused;

    public static FirebaseAnalytics mFirebaseAnalytics;
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    public static GoogleSignInAccount signedInAccount;

    //Native game
    static {
        // Runs once, at class initialisation and before any onCreate; if the library cannot be
        // found, UnsatisfiedLinkError is thrown and the class cannot be used.
        System.loadLibrary("minionvalley");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        oThis = this;
        activity = this;
        context = getApplicationContext();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        //Interstitial
        crClass.mInterstitialAd = new InterstitialAd(this);
        crClass.mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        crClass.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                crClass.callBackAdShown("true");
            }
        });

        //Rewarded
        crClass.mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        crClass.mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem reward) {
                // Only onRewarded reports to the game; a video closed before the reward reaches
                // onRewardedVideoAdClosed, which reports nothing.
                crClass.callBackWatchAd("true");
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }
        });

        //Already signed in
        signedInAccount = GoogleSignIn.getLastSignedInAccount(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        bPaused = false;
    }

    //Google Sign-In for Play Games
    public static void startSignInIntent() {
        // Reads the static activity, so it throws NullPointerException if no MinionValley has been
        // created yet.
        Intent intent = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent();
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for other request codes are ignored here. Success is decided by the task alone,
        // not by resultCode, and a failed sign-in keeps the previous signedInAccount.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful())
                signedInAccount = task.getResult();
            else
                System.out.println("Sign-in failed");
        }
    }
}
