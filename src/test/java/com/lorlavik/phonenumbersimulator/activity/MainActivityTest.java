/*
 * Tests the start screen and holds helpers that the other screen tests share. The helpers cover
 * the PNAppPrefs preferences, advancing the main looper's clock, reading the next started
 * activity, the back-key check and the banner lifecycle check. On the first open, or once five
 * minutes have passed since lastTimeForAd1, the start button must go through the loader and
 * interstitial; otherwise it goes straight to the phone number screen. Share, rate and more-apps
 * must start a chooser only when some app can handle their intent.
 */
package com.lorlavik.phonenumbersimulator.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdView;
import com.lorlavik.phonenumbersimulator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowTypeface;

import java.time.Duration;
import java.util.function.Consumer;

import simulator.app.ui.callbacks.MainBannerAdListener;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String PHONE_SCREEN = PhoneNumberActivity.class.getName();

    static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE. The name must match the file the app writes, or every preference
        // check here reads an empty store.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PNAppPrefs", 0);
    }

    static void passSeconds(int seconds) {
        // idleFor moves the paused looper's clock forward and runs the messages that fall due in
        // that span. This is how the loader and countdown delays pass in these tests.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so calling it again for the same
        // start gives null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static void assertBackKeyEndsTheApp(Activity activity) {
        // Both down and up are sent because the back action is triggered when the key is released.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // Swaps in a banner that records its lifecycle calls, then runs the screen to its end.
    static void assertBannerFollowsTheScreen(ActivityController<?> controller, Consumer<AdView> setBanner) {
        StringBuilder calls = new StringBuilder();
        setBanner.accept(new AdView(controller.get(), null) {
            @Override public void pause() { calls.append("pause "); }
            @Override public void resume() { calls.append("resume "); }
            @Override public void destroy() { calls.append("destroy"); }
        });
        // The controller is already past create, so only resume, pause and destroy are expected to
        // reach the banner, each once.
        controller.start().resume().pause().stop().destroy();
        assertEquals("resume pause destroy", calls.toString());
    }

    @Test
    public void startScreenOpensWithBannerFontsAndFirstRunPrefs() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
        assertEquals(View.GONE, activity.loaderLayout.getVisibility());
        // Each of the four buttons must use the bundled condensed bold font.
        for (Button button : new Button[]{activity.startButton, activity.moreAppsButton,
                activity.shareButton, activity.rateButton}) {
            ShadowTypeface font = Shadow.extract(button.getTypeface());
            assertEquals("RobotoCondensed_Bold.ttf", font.getFontDescription().getFamilyName());
        }
        // Opening the screen once must write firstOpen as true and store some lastTimeForAd1
        // value.
        assertTrue(prefs().getBoolean("firstOpen", false));
        assertTrue(prefs().contains("lastTimeForAd1"));
    }

    @Test
    public void startOnFirstOpenShowsLoaderThenAdThenPhoneScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.startButton.performClick();
        // The click alone shows the loader and starts nothing. The next screen opens only after
        // three seconds.
        assertEquals(View.VISIBLE, activity.loaderLayout.getVisibility());
        assertNull(nextScreen(activity));
        passSeconds(3);
        assertEquals(View.GONE, activity.loaderLayout.getVisibility());
        assertEquals(PHONE_SCREEN, nextScreen(activity));
        // firstOpen reading false afterwards matches MainAdLoadCallback's close handler, which
        // writes it.
        assertFalse(prefs().getBoolean("firstOpen", true));
    }

    @Test
    public void startFollowsTheFiveMinuteRuleAndRecordsTheClosedAd() {
        // A later open with the last ad 60000 ms ago is inside the interval, so the click opens
        // the next screen at once with no loader.
        prefs().edit().putBoolean("firstOpen", false)
                .putLong("lastTimeForAd1", System.currentTimeMillis() - 60000).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.startButton.performClick();
        assertEquals(View.GONE, activity.loaderLayout.getVisibility());
        assertEquals(PHONE_SCREEN, nextScreen(activity));

        // Moving the last ad back to 300000 ms puts the same screen past the interval, so the
        // second click waits for the loader and ad.
        prefs().edit().putLong("lastTimeForAd1", System.currentTimeMillis() - 300000).commit();
        activity.startButton.performClick();
        assertNull(nextScreen(activity));
        passSeconds(3);
        assertEquals(PHONE_SCREEN, nextScreen(activity));
        assertTrue(prefs().getLong("lastTimeForAd1", 0) > System.currentTimeMillis() - 60000);
    }

    @Test
    public void startWithoutLoadedAdGoesStraightOnAfterLoader() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // With the loaded interstitial cleared, the end of the loader opens the next screen
        // directly. firstOpen stays true because no ad was closed.
        activity.interstitialAd = null;
        activity.startButton.performClick();
        passSeconds(3);
        assertEquals(PHONE_SCREEN, nextScreen(activity));
        assertFalse(activity.loadingComplete);
        assertTrue(prefs().getBoolean("firstOpen", false));
    }

    // With no app for the intent a click starts nothing; with one, a chooser.
    static Intent chosenAfterClick(MainActivity activity, View button, Intent handled, String title) {
        button.performClick();
        assertNull(nextScreen(activity));
        // Registering one resolver for this exact intent makes it resolvable, so the second click
        // must start a chooser that wraps it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(handled,
                ShadowResolveInfo.newResolveInfo("Store", "com.store", "com.store.Main"));
        button.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent chosen = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(handled.getAction(), chosen.getAction());
        return chosen;
    }

    @Test
    public void shareOffersTheStoreLink() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Intent shared = chosenAfterClick(activity, activity.shareButton,
                new Intent(Intent.ACTION_SEND).setType("text/plain"), "Share via");
        assertEquals(activity.getString(R.string.playstore_url), shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    static void assertViewChosen(MainActivity activity, View button, String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Compares the data URI, on top of the action already checked in chosenAfterClick.
        assertEquals(view.getData(), chosenAfterClick(activity, button, view, "Complete action using").getData());
    }

    @Test
    public void rateViewsTheStorePage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertViewChosen(activity, activity.rateButton, activity.getString(R.string.playstore_url));
    }

    @Test
    public void moreAppsViewsTheDeveloperPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertViewChosen(activity, activity.moreAppsButton,
                "https://play.google.com/store/apps/developer?id=Example+Studio");
    }

    @Test
    public void bannerShowsOnLoadHidesOnFailureAndFollowsTheScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        // The failure is delivered by calling the listener directly after create. Idling the
        // looper afterwards must make the banner visible again.
        new MainBannerAdListener(activity).onAdFailedToLoad(3);
        assertEquals(View.GONE, activity.bannerAd.getVisibility());
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
        // The lambda puts the recording AdView into the banner field before the remaining
        // lifecycle steps run.
        assertBannerFollowsTheScreen(controller, banner -> activity.bannerAd = banner);
    }

    @Test
    public void backKeyEndsTheApp() {
        assertBackKeyEndsTheApp(Robolectric.setupActivity(MainActivity.class));
    }
}
