package d.b.b.a.a;

/** Stand-in for the ad SDK's banner listener, told by AdView whether its banner loaded. */
public abstract class c {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
