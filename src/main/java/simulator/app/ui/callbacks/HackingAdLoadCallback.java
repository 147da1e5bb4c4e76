/*
 * Stores each loaded interstitial on the hacking screen and gives it a close handler. When the
 * user closes the ad, the close time is written to the screen's preferences under "lastTimeForAd2"
 * and the result dialog is shown. A load failure only logs the error code and leaves the
 * activity's interstitialAd field unchanged.
 */
package simulator.app.ui.callbacks;

import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.lorlavik.phonenumbersimulator.activity.HackingActivity;

import d.b.b.a.a.e0.a;
import d.b.b.a.a.e0.b;

/** Keeps the hacking screen's interstitial. When it closes, its time is stored and the result shown. */
public class HackingAdLoadCallback extends b {

    private final HackingActivity activity;

    public HackingAdLoadCallback(HackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(a interstitialAd) {
        activity.interstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                HackingActivity.getPrefs(activity).edit()
                        .putLong("lastTimeForAd2", System.currentTimeMillis()).apply();
                HackingActivity.displayHackedDialog(activity);
            }
        });
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("TAG", "Interstitial failed to load: " + errorCode);
    }
}
