package simulator.app.ui.callbacks;

import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.lorlavik.phonenumbersimulator.activity.MainActivity;

import d.b.b.a.a.e0.a;
import d.b.b.a.a.e0.b;

/**
 * Keeps the start screen's interstitial. When it closes, its time is stored and the phone number
 * screen opens if the loader was waiting for it.
 */
public class MainAdLoadCallback extends b {

    private final MainActivity activity;

    public MainAdLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(a interstitialAd) {
        // Kept on the activity for the loader to show; a failed load leaves the field as it was.
        activity.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The start and phone number screens share this time; the first open ends here.
                activity.prefsEditor.putLong("lastTimeForAd1", System.currentTimeMillis());
                activity.prefsEditor.putBoolean("firstOpen", false);
                // One apply saves the time and the flag together.
                activity.prefsEditor.apply();
                // Set while the loader waits on this ad. It is cleared before opening, so the
                // screen opens only once per wait.
                if (activity.loadingComplete) {
                    activity.loadingComplete = false;
                    activity.openPhoneNumberScreen();
                }
            }
        });
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("TAG", "Interstitial failed to load: " + errorCode);
    }
}
