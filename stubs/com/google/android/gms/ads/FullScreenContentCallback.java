// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads is not served here as a jar).
package com.google.android.gms.ads;

/**
 * Lacks the library's click and impression callbacks.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
