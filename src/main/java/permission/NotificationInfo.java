package permission;

import audio.volume.booster.sound.equalizer.R;

import utils.AppContext;

/**
 * One special permission the app asks for: its type (2: draw over other apps, 32: post
 * notifications) and, after a check, its status (0: granted, 1: not granted).
 */
public class NotificationInfo {
    public final int type;
    private int status;

    private NotificationInfo(int type, int status) {
        this.type = type;
        this.status = status;
    }

    public static NotificationInfo of(int type) {
        return new NotificationInfo(type, 1);
    }

    static NotificationInfo checked(int type, boolean granted) {
        return new NotificationInfo(type, granted ? 0 : 1);
    }

    public int getStatus() {
        return status;
    }

    /**
     * The permission's name as shown to the user.
     */
    public String getName() {
        return AppContext.getInstance().getContext().getString(
                type == 2 ? R.string.permission_name_overlay : R.string.permission_name_notification);
    }
}
