// Stand-in for Google Mobile Ads' InitializationStatus (play-services-ads is not served here as a jar).
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
