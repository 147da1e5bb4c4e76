package d.b.b.a.a.e0;

/** Stand-in for the ad SDK's interstitial load callback, told whether an interstitial loaded. */
public abstract class b {

    public void onAdLoaded(a interstitialAd) {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
