/*
 * Tests the phone number screen. Before each open it seeds firstOpen and lastTimeForAd1 and types
 * 5551234. An empty number must show an error and start nothing. A number must open the hacking
 * screen with that number under PHONE_NUMBER. It opens directly when no ad is due, and through the
 * loader and interstitial on the first open or five minutes after the last ad. The banner must
 * show on load, hide on failure and follow the screen's lifecycle.
 */
package com.lorlavik.phonenumbersimulator.activity;

import static android.os.Looper.getMainLooper;
import static com.lorlavik.phonenumbersimulator.activity.MainActivityTest.passSeconds;
import static com.lorlavik.phonenumbersimulator.activity.MainActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorlavik.phonenumbersimulator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import simulator.app.ui.callbacks.PhoneBannerAdListener;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberActivityTest {

    static PhoneNumberActivity open(boolean firstOpen, long msSinceLastAd) {
        // commit writes synchronously, so the activity created next already reads these values.
        prefs().edit().putBoolean("firstOpen", firstOpen)
                .putLong("lastTimeForAd1", System.currentTimeMillis() - msSinceLastAd).commit();
        PhoneNumberActivity activity = Robolectric.setupActivity(PhoneNumberActivity.class);
        activity.phoneNumberInput.setText("5551234");
        return activity;
    }

    static void assertHackingOpened(PhoneNumberActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HackingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5551234", next.getStringExtra("PHONE_NUMBER"));
    }

    @Test
    public void emptyNumberIsAnErrorAndANumberGoesToHacking() {
        // A later open 60000 ms after the last ad means no ad is due. A valid number therefore
        // opens the hacking screen at once, with the loader hidden.
        PhoneNumberActivity activity = open(false, 60000);
        View hackingButton = activity.findViewById(R.id.hacking_button);
        activity.phoneNumberInput.setText("");
        hackingButton.performClick();
        assertEquals("Phone Number is required", activity.phoneNumberInput.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.phoneNumberInput.setText("5551234");
        hackingButton.performClick();
        assertEquals(View.GONE, activity.loaderLayout.getVisibility());
        assertHackingOpened(activity);
    }

    @Test
    public void firstOpenOrElapsedIntervalGoesThroughLoaderAndAd() {
        for (boolean firstOpen : new boolean[]{true, false}) {
            // Runs two cases in turn: a first open with the ad just shown, and a later open 300000
            // ms after it. Each sets its own preferences, and each must wait for the loader and
            // then clear firstOpen.
            PhoneNumberActivity activity = open(firstOpen, firstOpen ? 0 : 300000);
            // The handler is called with a null view, so it must not depend on its argument.
            activity.onHackClicked(null);
            assertEquals(View.VISIBLE, activity.loaderLayout.getVisibility());
            assertNull(shadowOf(activity).getNextStartedActivity());
            passSeconds(3);
            assertHackingOpened(activity);
            assertFalse(prefs().getBoolean("firstOpen", true));
            assertTrue(prefs().getLong("lastTimeForAd1", 0) > System.currentTimeMillis() - 60000);
        }
    }

    @Test
    public void withoutLoadedAdTheLoaderGoesStraightOn() {
        PhoneNumberActivity activity = open(true, 0);
        // With no interstitial loaded, the end of the loader opens the hacking screen directly.
        // firstOpen stays true because no ad was closed.
        activity.interstitialAd = null;
        activity.onHackClicked(null);
        passSeconds(3);
        assertHackingOpened(activity);
        assertTrue(prefs().getBoolean("firstOpen", false));
    }

    @Test
    public void bannerShowsOnLoadHidesOnFailureAndFollowsTheScreen() {
        ActivityController<PhoneNumberActivity> controller =
                Robolectric.buildActivity(PhoneNumberActivity.class).create();
        PhoneNumberActivity activity = controller.get();
        // onAdFailedToLoad is called by hand. Idling afterwards must make the banner visible
        // again.
        new PhoneBannerAdListener(activity).onAdFailedToLoad(3);
        assertEquals(View.GONE, activity.bannerAd.getVisibility());
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.bannerAd.getVisibility());
        MainActivityTest.assertBannerFollowsTheScreen(controller, banner -> activity.bannerAd = banner);
    }
}
