/*
 * Shows an ad for the activity when run: action 0 selects the interstitial path, and any other
 * value selects the rewarded path. Each path shows an ad only when the matching ad field on the
 * activity is non-null.
 */
package gameui;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.valleza.GameActivity;
import com.supermonogame.superjungleadventure.R;

import compat.inputmethod.Callback;

public final class AdRunnable implements Runnable {
    public final GameActivity activity;
    public final int action;

    public AdRunnable(GameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final void run() {
        if (action != 0) {
            if (this.activity.rewardedAd != null) {
                // Before showing, this attaches the callback that clears the rewarded ad on
                // dismissal and asks the activity to load another.
                this.activity.rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(activity));
                activity.rewardedAd.show(activity, new Callback(activity, 15));
            }
        } else {
            if (this.activity.interstitialAd != null) {
                this.activity.interstitialAd.show(this.activity);
                Bundle bundle = new Bundle();
                bundle.putString("Admob", "Show Interstitial");
                this.activity.analytics.logEvent("Ads", bundle);
            }
            // A new interstitial load starts even when no ad was loaded to show;
            // InterstitialLoadCallback stores the result in interstitialAd.
            AdRequest request = (new AdRequest.Builder()).build();
            InterstitialAd.load(activity, activity.getString(R.string.admob_interstitial), request, new InterstitialLoadCallback(activity));
        }
    }
}
