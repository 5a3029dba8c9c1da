/*
 * Stand-in for the ad SDK's AdListener (the SDK is not served here). There is no ad service: the
 * stand-in AdView and InterstitialAd only ever call onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
