package com.google.android.gms.ads;

/** Stand-in for the ad SDK's full-screen content callback, told when an interstitial is shown and closed. */
public abstract class FullScreenContentCallback {

    /**
     * Lacks the SDK's failed-to-show callback.
     */
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
