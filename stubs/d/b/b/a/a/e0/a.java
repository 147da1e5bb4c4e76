package d.b.b.a.a.e0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for the ad SDK's interstitial ad (no ads are served here): every load succeeds with a
 * blank ad, and showing it is over at once.
 */
public class a {

    private FullScreenContentCallback fullScreenContentCallback;

    /** Hands a new interstitial to the callback on the main looper, as a real load does. */
    public static void load(Context context, String adUnitId, AdRequest request, b loadCallback) {
        // Ignores context, unit id and request, and never fails, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new a()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    /** Its callback is told that it was shown and then closed. */
    public void show(Activity activity) {
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }
}
