package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad request, made from its {@link Builder}; no ad is fetched here. */
public class AdRequest {

    /**
     * Keeps none of the builder's settings, unlike the SDK.
     */
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
