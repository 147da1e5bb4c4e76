/*
 * Sets up the start screen. It loads a banner and an interstitial ad, gives four buttons the bold
 * asset font, and wires them to start, share, rate and a store listing. Start either opens
 * PhoneNumberActivity directly or, when the ad gate allows, shows a 3000 ms loader and then the
 * interstitial, opening the next screen itself when no ad is held. The gate reads the firstOpen
 * flag and the lastTimeForAd1 timestamp in PNAppPrefs, both written on first launch. Lifecycle
 * callbacks pause, resume and destroy the banner and drop pending loader callbacks.
 */
package com.lorlavik.phonenumbersimulator.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorlavik.phonenumbersimulator.R;

import simulator.app.ui.callbacks.MainBannerAdListener;
import simulator.app.ui.callbacks.MainAdLoadCallback;

public class MainActivity extends Activity {

    /**
     * Each of the four buttons gets its font and click handler in onCreate.
     */
    public Button startButton, moreAppsButton, shareButton, rateButton;
    public ConstraintLayout loaderLayout;
    public ProgressBar progressBar;
    public TextView loadingText;
    public AdView bannerAd;
    /**
     * A null value means no ad is ready, and showInterstitialAd then opens PhoneNumberActivity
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
        setContentView(R.layout.activity_main);

        bannerAd = findViewById(R.id.adViewBanner1);
        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        bannerAd.loadAd(adRequest);
        bannerAd.setAdListener(new MainBannerAdListener(this));
        AdRequest requestForAd = new AdRequest(new AdRequest.Builder());
        // The load starts at creation, well before showInterstitialAd checks interstitialAd, which
        // is still null if nothing has assigned it by then.
        d.b.b.a.a.e0.a.load(this, "ca-app-pub-0000000000000000/0000000002",
                requestForAd, new MainAdLoadCallback(this));

        startButton = findViewById(R.id.start_button);
        moreAppsButton= findViewById(R.id.more_apps_button);
        shareButton = findViewById(R.id.share_button);
        rateButton = findViewById(R.id.rate_button);

        loaderLayout = findViewById(R.id.loader_layout1);
        progressBar = findViewById(R.id.progressbar1);
        loadingText = findViewById(R.id.pleaseWait1);
        progressBar.getIndeterminateDrawable().setColorFilter(
                Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        prefs = getSharedPreferences("PNAppPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Stamps the first-launch time and sets firstOpen only when the key is absent, so later
        // launches keep the original timestamp.
        if (!prefs.contains("lastTimeForAd1")) {
            long currentTime = System.currentTimeMillis();
            prefsEditor.putLong("lastTimeForAd1", currentTime);
            prefsEditor.putBoolean("firstOpen", true);
            prefsEditor.apply();
        }

        startButton.setTypeface(Typeface.createFromAsset(getAssets(),
                "RobotoCondensed_Bold.ttf"));
        moreAppsButton.setTypeface(Typeface.createFromAsset(getAssets(),
                "RobotoCondensed_Bold.ttf"));
        shareButton.setTypeface(Typeface.createFromAsset(getAssets(),
                "RobotoCondensed_Bold.ttf"));
        rateButton.setTypeface(Typeface.createFromAsset(getAssets(),
                "RobotoCondensed_Bold.ttf"));

        startButton.setOnClickListener(this::onStartClicked);
        shareButton.setOnClickListener(this::onShareClicked);
        rateButton.setOnClickListener(this::onRateClicked);
        // Opens the developer's store listing through a chooser.
        moreAppsButton.setOnClickListener((v) -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String URL = "https://play.google.com/store" +
                    "/apps/developer?id=Example+Studio";
            intent.setData(Uri.parse(URL));

            // resolveActivity returns null when no app can handle the intent, and the click then
            // does nothing instead of throwing ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(intent,
                        getString(R.string.complete_action_using_text)));
            }
        });
    }

    public void onStartClicked(View v) {
        // Starts true, so while firstOpen is set every start click goes through the loader and ad.
        boolean showAd = true;
        if (!prefs.getBoolean("firstOpen", false)) {
            // A missing timestamp keeps 300000 and counts as elapsed. Example: stamp 5,000,000 and
            // now 5,180,000 give 180,000 ms (3 minutes), so the screen opens directly; at
            // 5,300,000 or later the loader runs.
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
            openPhoneNumberScreen();
        } else {
            showLoadingThenAd();
        }
    }

    public void onShareClicked(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Shares the store link text from resources as plain text, through a chooser guarded like
        // the other intents.
        intent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.playstore_url));
        intent.setType("text/plain");

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent,
                    getResources().getText(R.string.share_via)));
        }
    }

    public void onRateClicked(View v) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getString(R.string.playstore_url)));

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent,
                    getString(R.string.complete_action_using_text)));
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not happen here; AppExitHelper decides
        // what back does.
        AppExitHelper.handleBackPressed();
    }

    @Override
    public void onPause() {
        // Pauses the banner before the superclass call, and onResume resumes it after its
        // superclass call, mirroring the lifecycle order.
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
        // Removes the pending loader callback so it cannot touch views or start an activity after
        // destruction.
        loaderHandler.removeCallbacksAndMessages(null);
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * Starts PhoneNumberActivity with no extras; this activity stays on the back stack.
     */
    public final void openPhoneNumberScreen() {
        Intent intent = new Intent(this, PhoneNumberActivity.class);
        startActivity(intent);
    }

    public final void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            // Resets the flag before leaving, since the loader finished without an ad to show.
            loadingComplete = false;
            openPhoneNumberScreen();
        }
    }

    public final void showLoadingThenAd() {
        loaderLayout.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);

        // The Handler supplies the 3000 ms delay; the body sets loadingComplete before
        // showInterstitialAd, so the flag is true while the ad decision runs.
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
