// Stand-in for Google Mobile Ads' AdError (play-services-ads is not served here as a jar).
package com.google.android.gms.ads;

public class AdError {
    /**
     * Holds only a message; the library's error also carries a code and a domain.
     */
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
