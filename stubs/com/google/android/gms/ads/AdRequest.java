/*
 * Stand-in for the ad SDK's AdRequest (the SDK is not served here): a request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** What a load reports when there is no ad to show, and with no ad service that is every load. */
    static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
