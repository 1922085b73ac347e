// Stand-in for Google Mobile Ads' RewardedAd (play-services-ads is not served here as a jar).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** Loads at once with no network; showing it grants the reward set here and closes at once. */
public final class RewardedAd {
    public static int rewardAmount = 1;
    public static String rewardType = "coins";

    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * All three steps run synchronously inside show, and the reward is always granted, while the
     * library reports them as the user watches and rewards only a completed view.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        callback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(new RewardItem(rewardAmount, rewardType));
        callback.onAdDismissedFullScreenContent();
    }
}
