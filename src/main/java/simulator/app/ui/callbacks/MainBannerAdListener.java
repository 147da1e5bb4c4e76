package simulator.app.ui.callbacks;

import android.view.View;

import com.lorlavik.phonenumbersimulator.activity.MainActivity;

import d.b.b.a.a.c;

/** Shows the start screen's banner when it has loaded and hides it when loading fails. */
public class MainBannerAdListener extends c {

    private final MainActivity activity;

    public MainBannerAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.bannerAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.bannerAd.setVisibility(View.GONE);
    }
}
