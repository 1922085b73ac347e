// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served here as a jar).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
