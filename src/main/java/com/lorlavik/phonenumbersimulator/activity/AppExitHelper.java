package com.lorlavik.phonenumbersimulator.activity;

import android.os.Process;

/** Ends the app when the user backs out of it. */
public final class AppExitHelper {

    private AppExitHelper() {
    }

    public static void handleBackPressed() {
        // Ends the whole process, not only the current activity.
        Process.killProcess(Process.myPid());
    }
}
