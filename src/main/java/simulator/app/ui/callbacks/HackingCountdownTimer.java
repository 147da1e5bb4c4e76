/*
 * Plays a scripted hacking session. The constructor reads a target number, a fake number, random
 * digits and a country from the activity and builds twelve lines from them. Each tick appends the
 * next line to the commands view. When the countdown ends, the progress bar is filled. Then the ad
 * loader is shown if the ad interval has elapsed, and the result dialog if it has not.
 */
package simulator.app.ui.callbacks;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import com.lorlavik.phonenumbersimulator.activity.HackingActivity;

/**
 * Each tick writes the next line of a short scripted "hacking" sequence into the commands view; at
 * the end comes the interstitial or the result dialog.
 */
public class HackingCountdownTimer extends CountDownTimer {

    private final HackingActivity activity;
    private final String[] script;
    /**
     * Index of the next script line to write, from 0 up to 12.
     */
    private int tick;

    public HackingCountdownTimer(HackingActivity activity, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        String number = HackingActivity.getPhoneNumber(activity);
        String fake = HackingActivity.getFakePhoneNumber(activity);
        String digits = HackingActivity.getRandomDigits(activity);
        String country = HackingActivity.getCountry(activity);
        script = new String[]{
                "> trace " + number,
                "Carrier located in " + country,
                "> spoof --caller-id " + fake,
                "Caller ID now " + fake,
                "> connect " + number + " --via " + fake,
                "Handshake accepted",
                "> bruteforce --pin",
                "PIN found: " + digits,
                "> unlock " + number + " --pin " + digits,
                "Access granted",
                "> download --all",
                "Done: " + number + " (" + country + ")",
        };
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // If the countdown gives more ticks than there are lines, this guard makes the extra ticks
        // write nothing instead of reading past the array.
        if (tick < script.length) {
            HackingActivity.getCommandsView(activity).append(script[tick++] + "\n");
        }
    }

    @Override
    public void onFinish() {
        ProgressBar progressBar = HackingActivity.getHackingProgressBar(activity);
        // The bar leaves indeterminate mode first, so the full value set next shows as a filled
        // bar.
        progressBar.setIndeterminate(false);
        progressBar.setProgress(progressBar.getMax());
        if (HackingActivity.isAdIntervalElapsed(activity)) {
            HackingActivity.showLoader(activity);
        } else {
            HackingActivity.displayHackedDialog(activity);
        }
    }
}
