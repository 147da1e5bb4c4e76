package com.google.android.gms.ads;

/** Stand-in for the ad SDK's banner listener, told by AdView whether its banner loaded. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
