package a5;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.util.ConfigUtils;
import b8.GiftCenter;
import b8.GiftItem;
import com.prisario.appwall.display.FragmentPageGame;
import e8.GiftData;

/**
 * Background task that runs the work named by its code on its owner.
 * Code 23: rebuilds the game page's gift list from GiftCenter (items at or above the "wall" level
 * that are not hidden; order of level+6 or more in the second grid, the rest in the first) and
 * shows it on the main thread.
 */
public final class ReloadTask implements Runnable {
    private static final int VIEW_STATE_CONTENT = 1;
    private static final int VIEW_STATE_EMPTY = 3;

    private final Object owner;
    private final int code;

    public ReloadTask(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 23) {
            reloadGamePage((FragmentPageGame) owner);
        }
    }

    private static void reloadGamePage(FragmentPageGame page) {
        GiftCenter center = GiftCenter.getInstance().data;
        ArrayList<GiftItem> dataItems = center.loaded ? ((GiftData) center.data).items : new ArrayList<>(0);
        int minLevel = ConfigUtils.getInt("wall");
        ArrayList<GiftItem> firstItems = new ArrayList<>();
        ArrayList<GiftItem> secondItems = new ArrayList<>();
        for (GiftItem item : dataItems) {
            if (item.hidden) continue;
            if (item.order >= minLevel + 6) secondItems.add(item);
            else if (item.order >= minLevel) firstItems.add(item);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (page.viewDestroyed) return;
            page.firstAdapter.items = firstItems;
            page.firstAdapter.notifyDataSetChanged();
            page.secondAdapter.items = secondItems;
            page.secondAdapter.notifyDataSetChanged();
            boolean empty = firstItems.isEmpty() && secondItems.isEmpty();
            page.setViewState(empty ? VIEW_STATE_EMPTY : VIEW_STATE_CONTENT);
        });
    }
}
