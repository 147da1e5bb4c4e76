/*
 * Drives the hacking screen through its timed sequence by advancing the paused main looper with
 * passSeconds. It checks that commands appear in stages and end in the result dialog. It checks
 * that an elapsed ad interval puts the loader and interstitial before the dialog and refreshes
 * lastTimeForAd2. It also checks that destroying the screen stops the sequence, and that both Ok
 * and the back key kill the process.
 */
package com.lorlavik.phonenumbersimulator.activity;

import static com.lorlavik.phonenumbersimulator.activity.MainActivityTest.passSeconds;
import static com.lorlavik.phonenumbersimulator.activity.MainActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class HackingActivityTest {

    static HackingActivity open() {
        // The number passed under PHONE_NUMBER is the one the dialog message must name.
        Intent intent = new Intent().putExtra("PHONE_NUMBER", "5551234");
        return Robolectric.buildActivity(HackingActivity.class, intent).setup().get();
    }

    static void assertResultDialogShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Phone Number hacked!!", shadowOf(dialog).getTitle().toString());
        assertEquals("\n5551234 has been successfully hacked!!", shadowOf(dialog).getMessage().toString());
        assertEquals("Ok", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void sequenceWritesCommandsThenShowsTheResult() {
        HackingActivity activity = open();
        passSeconds(5);
        // At five seconds, six lines are expected and no dialog yet, so the sequence is part way
        // through.
        assertEquals(6, activity.commandsView.getText().toString().split("\n").length);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Another 19 seconds, 24 in all, is enough for the countdown to finish.
        passSeconds(19);
        String commands = activity.commandsView.getText().toString();
        for (String part : new String[]{"5551234", activity.fakePhoneNumber, activity.randomDigits, activity.country}) {
            assertTrue(part, commands.contains(part));
        }
        assertFalse(activity.hackingProgressBar.isIndeterminate());
        assertEquals(View.GONE, activity.loaderLayout.getVisibility());
        assertResultDialogShown();
    }

    @Test
    public void afterFiveMinutesTheSequenceEndsInLoaderAndAdThenTheResult() {
        // A last ad close 300000 ms ago (five minutes) makes the ad interval count as elapsed.
        prefs().edit().putLong("lastTimeForAd2", System.currentTimeMillis() - 300000).commit();
        HackingActivity activity = open();
        passSeconds(24);
        assertEquals(View.VISIBLE, activity.loaderLayout.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Three more seconds let the loader finish. The dialog must then be showing, and the
        // stored close time must fall within the last minute.
        passSeconds(3);
        assertEquals(View.GONE, activity.loaderLayout.getVisibility());
        assertResultDialogShown();
        assertTrue(prefs().getLong("lastTimeForAd2", 0) > System.currentTimeMillis() - 60000);
    }

    @Test
    public void leavingDuringTheSequenceStopsIt() {
        ActivityController<HackingActivity> controller = Robolectric.buildActivity(HackingActivity.class).setup();
        passSeconds(5);
        controller.destroy();
        // Thirty seconds after destroy is well past the 24 the full sequence needs, so having no
        // dialog shows the sequence was stopped.
        passSeconds(30);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void okOnTheResultEndsTheApp() {
        open();
        passSeconds(24);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling for zero seconds runs whatever the click posted before the kill is checked.
        passSeconds(0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void backKeyEndsTheApp() {
        MainActivityTest.assertBackKeyEndsTheApp(open());
    }
}
