package simulator.app.ui.callbacks;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.lorlavik.phonenumbersimulator.activity.PhoneNumberActivity;

/** Shows the phone number screen's banner when it has loaded and hides it when loading fails. */
public class PhoneBannerAdListener extends AdListener {

    private final PhoneNumberActivity activity;

    public PhoneBannerAdListener(PhoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Also shows a banner that an earlier failed load hid.
        activity.bannerAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE rather than INVISIBLE, so a failed banner takes no space in the layout.
        activity.bannerAd.setVisibility(View.GONE);
    }
}
