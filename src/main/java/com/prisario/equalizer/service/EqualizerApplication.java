package com.prisario.equalizer.service;

import android.app.Application;

/**
 * Base Application of the equalizer: tracks whether the effect service is alive and whether it
 * was stopped, as EqualizerService reports from its onCreate/onDestroy.
 */
public class EqualizerApplication extends Application {
    private static volatile boolean serviceRunning;
    private static volatile boolean serviceStopped;

    public static void onServiceCreated() {
        serviceRunning = true;
        serviceStopped = false;
    }

    /** The service ended without keeping the effects. */
    public static void onServiceStopped() {
        serviceStopped = true;
    }

    public static void onServiceDestroyed() {
        serviceRunning = false;
    }

    public static boolean isServiceRunning() {
        return serviceRunning;
    }

    public static boolean isServiceStopped() {
        return serviceStopped;
    }
}
