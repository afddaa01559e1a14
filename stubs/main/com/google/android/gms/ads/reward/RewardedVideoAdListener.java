//Stand-in for AdMob (not served here, no ad network): its network always fills, and the user closes a shown ad at once
package com.google.android.gms.ads.reward;

/**
 * The library's interface also declares loaded, opened and failed-to-load callbacks.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);
    void onRewardedVideoAdClosed();
}
