// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads is not served here as a jar).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/** Loads at once with no network; showing it only logs. */
public final class InterstitialAd {
    private InterstitialAd() {
    }

    /**
     * Ignores the unit id and request and never reports a failed load, which the library can.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    public void show(Activity activity) {
        Log.i("InterstitialAd", "shown");
    }
}
