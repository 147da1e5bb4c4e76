package d.b.b.a.a;

/** Stand-in for the ad SDK's full-screen content callback, told when an interstitial is shown and closed. */
public abstract class j {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
