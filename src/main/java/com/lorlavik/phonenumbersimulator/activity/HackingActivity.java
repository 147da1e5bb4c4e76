/*
 * Runs the simulated hacking screen. In onCreate it starts loading an interstitial ad, stamps
 * first-launch values in the shared PNAppPrefs file, and fixes random display values: four digits,
 * a dashed fake number and one of six countries. It then starts a HackingCountdownTimer given
 * 24000 and 1000 ms. The static helpers take the activity as an argument and expose its fields.
 * They also drive the ending: showLoader waits 3000 ms, then showInterstitialAd shows the ad, or
 * the hacked dialog when no ad is held. OK on that dialog goes through the same back-press path as
 * the back key.
 */
package com.lorlavik.phonenumbersimulator.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c.b.k.k;

import com.google.android.gms.ads.AdRequest;
import com.lorlavik.phonenumbersimulator.R;

import simulator.app.ui.callbacks.HackingAdLoadCallback;
import simulator.app.ui.callbacks.HackingCountdownTimer;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class HackingActivity extends Activity {

    /**
     * Loader overlay views, made visible by showLoader and hidden again when its delay ends.
     */
    public ConstraintLayout loaderLayout;
    public ProgressBar progressBar;
    public TextView pleaseWaitText;
    /**
     * A null value means no ad is ready, and showInterstitialAd then shows the hacked dialog
     * instead.
     */
    public d.b.b.a.a.e0.a interstitialAd;
    public NumberGenerator numberGenerator;
    /**
     * Four characters drawn from 0-9, so leading zeros are possible, for example "0471"; the value
     * is set once per activity instance.
     */
    public String randomDigits;
    public String phoneNumber;
    /**
     * Three groups of digits 1-9 joined by dashes, for example "482-917-3561", so it is always 12
     * characters and never contains a zero.
     */
    public String fakePhoneNumber;
    public String country;
    public TextView commandsView;
    public ProgressBar hackingProgressBar;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public HackingCountdownTimer countdownTimer;
    /**
     * Created during field initialisation, so it binds to the looper of the thread constructing
     * the activity; onDestroy empties its queue.
     */
    public Handler loaderHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hacking);

        // Keeps the display on for the whole timed sequence.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AdRequest adRequest = new AdRequest(new AdRequest.Builder());
        d.b.b.a.a.e0.a.load(this, "ca-app-pub-0000000000000000/0000000001",
                adRequest, new HackingAdLoadCallback(this));

        loaderLayout = findViewById(R.id.loader_layout3);
        progressBar = findViewById(R.id.progressbar3);
        pleaseWaitText = findViewById(R.id.pleaseWait3);
        progressBar.getIndeterminateDrawable().setColorFilter(
                Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        prefs = getSharedPreferences("PNAppPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Writes the timestamp and firstOpen only when the key is absent, so later launches keep
        // the first stored time that isAdIntervalElapsed measures from.
        if (!prefs.contains("lastTimeForAd2")) {
            long currentTime = System.currentTimeMillis();
            prefsEditor.putLong("lastTimeForAd2", currentTime);
            prefsEditor.putBoolean("firstOpen", true);
            prefsEditor.apply();
        }

        numberGenerator = new NumberGenerator();
        StringBuilder digitsBuilder = new StringBuilder(4);
        // nextInt(10) covers every index of the ten-character string, so each digit 0-9 is equally
        // likely.
        for (int i = 0; i < 4; i++) {
            digitsBuilder.append("0123456789".charAt(numberGenerator.random.nextInt(10)));
        }
        randomDigits = digitsBuilder.toString();
        phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        fakePhoneNumber = numberGenerator.generateDigits(3) + "-" +
                numberGenerator.generateDigits(3) + "-" +
                numberGenerator.generateDigits(4);
        String[] countries = {"Lithuania", "Kenya", "Canada", "Germany", "China", "Sweden"};
        // Arrays.asList is a view over the array, so shuffling it reorders countries itself and
        // countries[0] becomes a random one of the six.
        Collections.shuffle(Arrays.asList(countries));
        country = countries[0];
        commandsView = findViewById(R.id.commands_textView);
        hackingProgressBar = findViewById(R.id.hacking_progressbar);
        hackingProgressBar.getIndeterminateDrawable().setColorFilter(
                Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        hackingProgressBar.setIndeterminate(true);

        commandsView.setTypeface(Typeface.createFromAsset(getAssets(), "RobotoCondensed_Bold.ttf"));

        commandsView.setText("");

        // Started only after every field above is set; onDestroy cancels it.
        countdownTimer = new HackingCountdownTimer(this, 24000L, 1000L);
        countdownTimer.start();
    }

    public void onDialogOkClicked(DialogInterface dialogInterface, int i) {
        // Posts onBackPressed to the UI thread, so pressing OK follows the same exit path as the
        // back key.
        runOnUiThread(this::onBackPressed);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not happen here; AppExitHelper decides
        // what back does.
        AppExitHelper.handleBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancels the timer and removes every pending loader callback, so the delayed loader body
        // cannot run after destruction.
        countdownTimer.cancel();
        loaderHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Shows the loader for 3000 ms, hides it, then shows the ad, unless the activity is
     * destroyed first.
     */
    public static void showLoader(HackingActivity activity) {
        activity.loaderLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setIndeterminate(true);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.pleaseWaitText.setVisibility(View.VISIBLE);

        // The Handler supplies the 3000 ms delay; runOnUiThread then runs the body at once if
        // already on the UI thread, otherwise it posts it.
        activity.loaderHandler.postDelayed(() -> activity.runOnUiThread(() -> {
            activity.loaderLayout.setVisibility(View.GONE);
            activity.progressBar.invalidate();
            activity.progressBar.setVisibility(View.GONE);
            activity.pleaseWaitText.setVisibility(View.GONE);

            // Called only after the loader views are gone, so the ad or fallback dialog appears on
            // a clear screen.
            activity.showInterstitialAd();
        }), 3000);
    }

    // True when at least five minutes have passed since the stored ad time.
    public static boolean isAdIntervalElapsed(HackingActivity activity) {
        // Starts at the threshold, so a missing key counts as elapsed. Example: stored 1,000,000
        // and now 1,200,000 give 200,000, so false; now 1,300,000 gives exactly 300,000, so true.
        long timeDifference = 300000L;
        if (activity.prefs.contains("lastTimeForAd2")) {
            long currentTime = System.currentTimeMillis();
            // The currentTime default matters only if the key disappears between contains and
            // getLong, and it then yields a difference of 0.
            long lastTimeWhenAdOpened = activity.prefs.getLong("lastTimeForAd2",
                    currentTime);
            timeDifference = currentTime - lastTimeWhenAdOpened;
        }
        return timeDifference >= 300000L;
    }

    public final void showInterstitialAd() {
        // With no ad held, the flow still ends by going straight to the hacked dialog.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            showHackedDialog();
        }
    }

    public final void showHackedDialog() {
        k.a dialogBuilder = new k.a(this);
        dialogBuilder.a.f = "Phone Number hacked!!";
        dialogBuilder.a.h = "\n" + phoneNumber +
                " has been successfully hacked!!";
        dialogBuilder.a.i = "Ok";
        dialogBuilder.a.j = this::onDialogOkClicked;
        // Skips showing while the activity is finishing, which avoids attaching a dialog to a
        // window being torn down.
        if (!isFinishing()) {
            dialogBuilder.a().show();
        }
    }

    /**
     * These static accessors return the given activity's current field values; views come back as
     * the live objects.
     */
    public static String getFakePhoneNumber(HackingActivity activity) {
        return activity.fakePhoneNumber;
    }

    public static String getPhoneNumber(HackingActivity activity) {
        return activity.phoneNumber;
    }

    public static void displayHackedDialog(HackingActivity activity) {
        activity.showHackedDialog();
    }

    public static TextView getCommandsView(HackingActivity activity) {
        return activity.commandsView;
    }

    public static String getRandomDigits(HackingActivity activity) {
        return activity.randomDigits;
    }

    public static ProgressBar getHackingProgressBar(HackingActivity activity) {
        return activity.hackingProgressBar;
    }

    public static SharedPreferences getPrefs(HackingActivity activity) {
        return activity.prefs;
    }

    public static String getCountry(HackingActivity activity) {
        return activity.country;
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing HackingActivity; onCreate
     * creates one and keeps it.
     */
    public class NumberGenerator {
        public Random random;

        public NumberGenerator() {
            random = new Random();
        }

        /**
         * Appends digitCount characters from nextInt(9) over "123456789", so 0 never appears. A
         * count of 0 returns an empty string, and a negative count makes the StringBuilder
         * constructor throw.
         */
        public String generateDigits(int digitCount) {
            StringBuilder stringBuilder = new StringBuilder(digitCount);

            for (int i = 0; i < digitCount; i++) {
                stringBuilder.append("123456789".charAt(random.nextInt(9)));
            }

            return stringBuilder.toString();
        }
    }
}
