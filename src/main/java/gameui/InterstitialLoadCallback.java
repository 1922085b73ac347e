/*
 * Receives the result of the interstitial load started by AdRunnable and keeps the activity's
 * interstitialAd field current.
 */
package gameui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.valleza.GameActivity;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final GameActivity activity;

    public InterstitialLoadCallback(GameActivity activity) {
        super();
        this.activity = activity;
    }

    public void onAdLoaded(InterstitialAd ad) {
        int logTag = GameActivity.logTag;
        activity.interstitialAd = ad;

    }

    public void onAdFailedToLoad(LoadAdError error) {
        int logTag = GameActivity.logTag;
        // On failure the field is set to null, so AdRunnable skips showing and starts another load
        // on its next interstitial run.
        activity.interstitialAd = null;

    }
}
