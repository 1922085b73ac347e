/*
 * Reacts to a rewarded ad's full-screen events by updating the activity's rewardedAd field.
 */
package gameui;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.valleza.GameActivity;

public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final GameActivity activity;
    public FullScreenAdCallback(GameActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onAdDismissedFullScreenContent() {
        // On dismissal the spent ad is cleared and the activity is asked to load another; a failed
        // show only clears the field and does not reload.
        activity.rewardedAd = null;
        int logTag = GameActivity.logTag;
        activity.loadRewardedAd();
    }

    public final void onAdFailedToShowFullScreenContent(AdError error) {
        int logTag = GameActivity.logTag;
        activity.rewardedAd = null;
    }

    public final void onAdShowedFullScreenContent() {
        int logTag = GameActivity.logTag;
    }
}
