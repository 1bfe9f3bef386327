package device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import executor.ThreadPool;

import screen.DpUtils;

import util.MiuiUtils;

/** Facts about the device the screens adapt to, and the installed music players. */
public class DeviceUtils {

    /** Icons of music players by package, filled as players are listed or chosen. */
    public static final Map<String, Drawable> appIcons = new HashMap<>();

    public static final ExecutorService executor = ThreadPool.executor();

    /** A screen of the platform's large size class or bigger. */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet(Context context) {
        return DpUtils.isTablet(context);
    }

    public static boolean isMiui() {
        return MiuiUtils.isMiui();
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** 125 gives "125%". */
    public static String formatPercent(int percent) {
        return String.format(Locale.getDefault(), "%d%%", percent);
    }

    /** A device without hardware back and menu keys draws a navigation bar. */
    public static boolean hasNavigationBar(Activity activity) {
        boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    public static Bitmap getLargeIcon(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
    }

    /** The activities that answer the music-player intent. */
    public static List<ResolveInfo> queryMusicPlayers(Context context) {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
        return context.getPackageManager().queryIntentActivities(intent, 0);
    }

    public static void requestNotificationAccess(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
}
