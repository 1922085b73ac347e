// Stand-in for Google Mobile Ads' AdLoadCallback (play-services-ads is not served here as a jar).
package com.google.android.gms.ads;

/** Told once whether an ad loaded; the stand-in ads always load. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
