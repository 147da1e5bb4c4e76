package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view (no ads are served here): a plain view that the layout
 * colours, whose every request loads at once.
 */
public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** The listener hears that the banner loaded on the main looper, as from a real load. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                // Never reports a failed load, unlike the SDK, whose loads can fail.
                adListener.onAdLoaded();
            }
        });
    }

    /** Nothing refreshes here, so there is nothing to hold. */
    public void pause() {
    }

    public void resume() {
    }

    /** A load still on its way reaches no listener. */
    public void destroy() {
        adListener = null;
    }
}
