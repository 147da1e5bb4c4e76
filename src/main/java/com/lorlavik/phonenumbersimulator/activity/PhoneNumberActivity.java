/*
 * Collects a phone number and passes it to HackingActivity. It loads a banner and an interstitial,
 * then styles the input and the hack button. A click is rejected while the input is empty.
 * Otherwise the same firstOpen and lastTimeForAd1 gate as the start screen picks one of two paths:
 * open HackingActivity directly, or show a 3000 ms loader and then the interstitial. Without a
 * loaded ad, the loader path opens HackingActivity itself.
 */
package com.lorlavik.phonenumbersimulator.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlavik.phonenumbersimulator.R;

import simulator.app.ui.callbacks.PhoneBannerAdListener;
import simulator.app.ui.callbacks.PhoneAdLoadCallback;

public class PhoneNumberActivity extends Activity {

    public EditText phoneNumberInput;
    public ConstraintLayout loaderLayout;
    public ProgressBar progressBar;
    public TextView loadingText;
    public AdView bannerAd;
    /**
     * A null value means no ad is ready, and showInterstitialAd then opens HackingActivity
     * directly.
     */
    public d.b.b.a.a.e0.a interstitialAd;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public Handler loaderHandler = new Handler();

    /**
     * Set true when the loader delay ends, and set back to false when no interstitial was ready.
     */
    public boolean loadingComplete = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number);

        bannerAd = findViewById(R.id.adViewBanner2);
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new PhoneBannerAdListener(this));
        AdRequest requestForAd = new AdRequest(new AdRequest.Builder());
        d.b.b.a.a.e0.a.load(this, "ca-app-pub-0000000000000000/0000000003",
                requestForAd, new PhoneAdLoadCallback(this));

        phoneNumberInput = findViewById(R.id.phone_editText);
        Button hackingButton = findViewById(R.id.hacking_button);

        loaderLayout = findViewById(R.id.loader_layout2);
        progressBar = findViewById(R.id.progressbar2);
        loadingText = findViewById(R.id.pleaseWait2);
        progressBar.getIndeterminateDrawable().setColorFilter(
                Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        // Reads the PNAppPrefs keys that MainActivity writes; nothing in this activity stamps
        // them.
        prefs = getSharedPreferences("PNAppPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        phoneNumberInput.setTypeface(Typeface.createFromAsset(getAssets(),
                "RobotoCondensed_Regular.ttf"));
        hackingButton.setTypeface(Typeface.createFromAsset(getAssets(),
                "RobotoCondensed_Bold.ttf"));

        hackingButton.setOnClickListener(this::onHackClicked);
    }

    public void onHackClicked(View v) {
        boolean showAd = true;

        boolean validationSuccess = true;
        String phoneNumber = phoneNumberInput.getText().toString();

        // Only an empty string is rejected; any other text, including spaces, passes and is
        // forwarded as typed.
        if (phoneNumber.isEmpty()) {
            phoneNumberInput.setError("Phone Number is required");
            validationSuccess = false;
        }
        if (validationSuccess) {
            // Uses lastTimeForAd1, the same key as the start screen, so one stored timestamp gates
            // both screens. Example: 240,000 ms since the stamp goes straight to HackingActivity.
            if (!prefs.getBoolean("firstOpen", false)) {
                long timeDifference = 300000;
                if (prefs.contains("lastTimeForAd1")) {
                    long currentTime = System.currentTimeMillis();
                    long lastTimeWhenAdOpened =
                            prefs.getLong("lastTimeForAd1", currentTime);
                    timeDifference = currentTime - lastTimeWhenAdOpened;
                }
                showAd = timeDifference >= 300000;
            }

            if (!showAd) {
                openHackingScreen();
            } else {
                showLoadingThenAd();
            }
        }
    }

    @Override
    public void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending loader callback so it cannot start HackingActivity after
        // destruction.
        loaderHandler.removeCallbacksAndMessages(null);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    public final void openHackingScreen() {
        Intent intent = new Intent(this, HackingActivity.class);
        // Reads the input again when launching, so after the 3000 ms loader this is whatever the
        // field holds at that moment.
        intent.putExtra("PHONE_NUMBER", phoneNumberInput.getText().toString());
        startActivity(intent);
    }

    public final void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            // Resets the flag before leaving, since the loader finished without an ad to show.
            loadingComplete = false;
            openHackingScreen();
        }
    }

    public final void showLoadingThenAd() {
        loaderLayout.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);

        // Runs 3000 ms later on the main looper unless the activity is destroyed, then hides the
        // loader and tries the ad.
        loaderHandler.postDelayed(() -> runOnUiThread(() -> {
            loaderLayout.setVisibility(View.GONE);
            progressBar.invalidate();
            progressBar.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);

            loadingComplete = true;
            showInterstitialAd();
        }), 3000);
    }
}
