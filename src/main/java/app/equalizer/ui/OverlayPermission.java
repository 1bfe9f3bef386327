/*
 * Checks and requests the permission to draw over other apps. The result is cached in the static
 * overlayGranted: checkOverlayPermission and isOverlayGranted recompute it, though
 * isOverlayGranted returns early once it is true, and resetOverlayGranted clears it.
 * requestOverlayPermission opens the platform overlay settings from API 23 on. Below that it picks
 * a vendor settings screen, detected by reading system properties through getprop.
 * showOverlayPermissionDialog wraps the request in a dialog and sets overlayFlag when a screen
 * opened.
 */
package app.equalizer.ui;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import audio.volume.booster.sound.equalizer.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import device.DeviceUtils;
import util.IoUtils;
import app.util.ConfigUtils;
import util.MiuiUtils;
import com.lb.library.ToastUtils;
import app.action.DialogActions;
import dialog.DialogBuilder;

/**
 * Overlay permission check and vendor specific permission settings.
 */
public class OverlayPermission {
    /**
     * Stays true until resetOverlayGranted, because isOverlayGranted skips the check while it is
     * true.
     */
    private static boolean overlayGranted;
    /**
     * Set when the dialog's positive button opened a settings screen. It is read through
     * isOverlayFlagSet and written through setOverlayFlag.
     */
    private static boolean overlayFlag;

    public static boolean checkOverlayPermission(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Up to API 23 the app-ops mode is read. An exception is printed and leaves the earlier
        // cached value in place.
        if (sdkInt <= Build.VERSION_CODES.M) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int option = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), context.getPackageName());
                overlayGranted = option == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Above API 23 the result comes from Settings.canDrawOverlays.
            overlayGranted = sdkInt < Build.VERSION_CODES.M || !Settings.canDrawOverlays(context) ? false : true;
        }

        return overlayGranted;
    }

    private static double getEmuiVersion() {
        // 4.0 is returned when the property is missing or cannot be parsed, because the exception
        // is caught after this default is set. The text after the first underscore is parsed, so
        // "X_3.1" gives 3.1.
        double emuiVersion = 4.0;
        try {
            String emuiVer = getSystemProperty("ro.build.version.emui");
            String version = emuiVer.substring(emuiVer.indexOf("_") + 1);
            emuiVersion = Double.parseDouble(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emuiVersion;
    }

    private static int getMiuiVersion() {
        String version = getSystemProperty("ro.miui.ui.version.name");
        if (version != null) {
            try {
                // The first character is dropped before parsing, so "V8" gives 8. A missing or
                // unparsable property gives -1.
                return Integer.parseInt(version.substring(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    private static String getSystemProperty(String propName) {
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and returns its first output line. It returns null on
            // an I/O error, and the reader is closed in every case.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            return input.readLine();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(input);
        }
    }

    private static boolean openQikuSettings(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
        return startIntentSafely(context, intent);
    }

    private static boolean openVivoSettings(Context context) {
        Intent intent = new Intent();
        String model = Build.MODEL;
        // Two model patterns get the tabbed permission screen with tabId "1". Every other model
        // gets the detail screen with its custom action.
        if ((model.contains("Y85") && !model.contains("Y85A")) || model.contains("vivo Y53L")) {
            intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
            intent.putExtra("packagename", context.getPackageName());
            intent.putExtra("tabId", "1");
        } else {
            intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
            intent.setAction("secure.intent.action.softPermissionDetail");
            intent.putExtra("packagename", context.getPackageName());
        }
        return startIntentSafely(context, intent);
    }

    private static boolean openMeizuSettings(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        intent.putExtra("packageName", context.getPackageName());
        return startIntentSafely(context, intent);
    }

    private static boolean openColorOsSettings(Context context) {
        Intent intent = new Intent();
        intent.putExtra("packageName", context.getPackageName());
        intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"));
        return startIntentSafely(context, intent);
    }

    public static boolean requestOverlayPermission(Context context) {
        // This check runs before the API test, so a device matching both vendor tests takes it on
        // every API level.
        if (DeviceUtils.isVivo() && MiuiUtils.isMiuiRom()) {
            return openVivoSettings(context);
        }

        Intent intent = new Intent();
        // From API 23 the standard overlay screen for this package is used and no vendor screen is
        // tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent.setAction(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            return startIntentSafely(context, intent);
        }

        // Below API 23 the vendor tests run in this order, and the first match decides even if its
        // screen fails to open. The result is false when none matches.
        if (isMiui()) {
            return openMiuiSettings(context, intent);
        }

        if (isHuawei()) {
            return openHuaweiSettings(context, intent);
        }

        if (isQiku()) {
            return openQikuSettings(context);
        }

        if (isFlyme()) {
            return openMeizuSettings(context);
        }

        if (isColorOs()) {
            return openColorOsSettings(context);
        }

        return false;
    }

    private static boolean isQiku() {
        return Build.MANUFACTURER.contains("QiKU");
    }

    public static boolean isOverlayGranted(Context context) {
        if (overlayGranted) {
            return true;
        }

        // Below API 23 the hidden checkOp is called through reflection. Any failure is printed and
        // leaves the cached value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                // Hidden AppOpsManager.checkOp, op 24 is the system alert window.
                Method method = AppOpsManager.class.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int result = (Integer) method.invoke(appOpsManager, 24, Binder.getCallingUid(), context.getPackageName());
                overlayGranted = result == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // From API 23 the cache takes the result of Settings.canDrawOverlays.
            overlayGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && Settings.canDrawOverlays(context);
        }

        return overlayGranted;
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    private static boolean isFlyme() {
        String sDisplayBuildId = getSystemProperty("ro.build.display.id");
        // An empty or null display id counts as no match.
        if (TextUtils.isEmpty(sDisplayBuildId)) {
            return false;
        }
        return sDisplayBuildId.contains("flyme") || sDisplayBuildId.toLowerCase().contains("flyme");
    }

    private static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    private static boolean isColorOs() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"));
    }

    public static boolean isOverlayFlagSet() {
        return overlayFlag;
    }

    private static boolean openHuaweiSettings(Context context, Intent intent) {
        String componentName = "com.huawei.systemmanager";
        String className = "";

        try {
            try {
                // Versions below 3.1, or devices where ConfigUtils reports a notification manager,
                // get the notification management screen. All others get the monitor screen.
                if (getEmuiVersion() < 3.1 || ConfigUtils.hasNotificationManager(context)) {
                    className = "com.huawei.notificationmanager.ui.NotificationManagmentActivity";
                } else {
                    className = "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity";
                }

                intent.setComponent(new ComponentName(componentName, className));
                // Started here, not through startIntentSafely, so that a missing or protected
                // screen reaches the fallback below.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                // When starting the first screen throws, the permission manager's main screen is
                // tried through startIntentSafely.
                className = "com.huawei.permissionmanager.ui.MainActivity";
                intent.setComponent(new ComponentName(componentName, className));
                return startIntentSafely(context, intent);
            }
        } catch (Exception e) {
            // Any other failure becomes false.
            return false;
        }
    }

    private static boolean openMiuiSettings(Context context, Intent intent) {
        int miuiVer = getMiuiVersion();
        String className = "";
        // Only versions 6, 7 and 8 have a known screen. Any other version, including -1 for a
        // missing property, returns false without starting anything.
        if (miuiVer == 6 || miuiVer == 7) {
            className = "com.miui.permcenter.permissions.AppPermissionsEditorActivity";
        } else if (miuiVer == 8) {
            className = "com.miui.permcenter.permissions.PermissionsEditorActivity";
        } else {
            return false;
        }

        intent.setAction("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", className);
        intent.putExtra("extra_pkgname", context.getPackageName());

        try {
            return startIntentSafely(context, intent);
        } catch (Exception e) {
            return false;
        }
    }

    public static void resetOverlayGranted() {
        overlayGranted = false;
    }

    public static void setOverlayFlag(boolean value) {
        overlayFlag = value;
    }

    public static void showOverlayPermissionDialog(final Activity activity, final DialogInterface.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        // The base params come from AppIntents.createDialogParams, and the permission title, tip
        // and buttons are filled in here.
        DialogBuilder.DialogParams params = AppIntents.createDialogParams(activity);
        params.title = activity.getString(R.string.float_window_permission_title);
        params.message = activity.getString(R.string.float_window_permission_tip);
        params.positiveText = activity.getString(R.string.open_permission);
        params.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On success overlayFlag is set and the dialog is dismissed through DialogActions.
                // On failure a toast is shown and the dialog stays open.
                if (requestOverlayPermission(activity)) {
                    overlayFlag = true;
                    DialogActions.dismiss();
                } else {
                    ToastUtils.showToast(activity, R.string.open_permission_failed);
                }
            }
        };
        params.negativeText = activity.getString(R.string.cancel);
        // A null listener leaves whatever createDialogParams set in place.
        if (cancelListener != null) {
            params.negativeListener = cancelListener;
        }
        if (dismissListener != null) {
            params.dismissListener = dismissListener;
        }
        params.cancelable = true;
        params.canceledOnTouchOutside = true;
        DialogBuilder.show(activity, params);
    }

    private static boolean startIntentSafely(Context context, Intent intent) {
        try {
            // setFlags replaces any flags already on the intent. NEW_TASK lets a non-activity
            // context start the screen, and any exception, such as no matching activity, is
            // printed and gives false.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
