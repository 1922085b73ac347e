// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (play-services-ads is not served here as a jar).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
