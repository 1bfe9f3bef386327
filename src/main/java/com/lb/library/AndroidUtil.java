/*
 * Starts activities from any context, finishes an activity at most once, and ends the process when
 * the hash of the app's first signing certificate differs from an expected number.
 */
package com.lb.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;

/**
 * Activity start/end helpers and the check of the app's signing certificate.
 */
public class AndroidUtil {

    public static void start(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // A context that is not an activity has no task to start into, so the new-task flag is
        // added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void end(Activity activity) {
        // Null or already finishing activities are left alone, so a second call is harmless.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Compares the hash of this app's signing certificate with the expected value; the process
     * ends when they differ.
     */
    @SuppressWarnings("deprecation")
    public static void verifyApp(Context context, int expectedHash) {
        // signatureHash also returns 0 when the package lookup fails or lists no signatures, so
        // those cases are compared like any other hash.
        if (signatureHash(context) != expectedHash) {
            Process.killProcess(Process.myPid());
        }
    }

    @SuppressWarnings("deprecation")
    private static int signatureHash(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return 0;
            }
            // Only the first certificate counts; its hashCode is the value compared.
            Signature signature = info.signatures[0];
            return signature.hashCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
