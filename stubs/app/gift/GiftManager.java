/**
 * Stand-in for the outside app-wall (gift wall) service: shows no gift wall and no ad. It has no
 * gifts, so every search answers null, the gift config is off and opening the wall does nothing.
 */
package app.gift;

import android.app.Activity;
import android.content.Context;

import com.prisario.appwall.GiftEntity;

import app.gift.query.GiftQuery;
import nativead.NativeAdBuilder;
import query.GiftRequest;

public class GiftManager {
    private static final GiftManager instance = new GiftManager();
    private final GiftConfig giftConfig = new GiftConfig();
    private final GiftRepository giftRepository = new GiftRepository();
    private final GiftData giftData = new GiftData();
    private Context context;

    public static GiftManager getInstance() {
        return instance;
    }

    public void init(Context context, NativeAdBuilder nativeAd) {
        this.context = context.getApplicationContext();
    }

    public GiftConfig getGiftConfig() {
        return giftConfig;
    }

    public GiftRepository getGiftRepository() {
        return giftRepository;
    }

    public GiftData getGiftData() {
        return giftData;
    }

    /** Opens the gift wall: there is none here. */
    public void show(Activity activity) {
    }

    public void showGiftWall(Activity activity) {
        show(activity);
    }

    public void clickGift(GiftEntity gift) {
    }

    public static class GiftConfig {
        public boolean isEnabled() {
            return false;
        }
    }

    public static class GiftRepository {
        public GiftEntity pickGift(GiftRequest request) {
            return null;
        }
    }

    public static class GiftData {
        public GiftEntity findGift(GiftQuery query) {
            return null;
        }
    }
}
