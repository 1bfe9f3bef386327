package sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.zenlelor.library.view.CustomDrawerLayout;

import java.util.ArrayList;

/**
 * The main screen's drawer that holds the sidebar panel, telling its listeners when it opens and
 * closes.
 */
public class SidebarLayout extends CustomDrawerLayout {
    public ArrayList<SidebarListener> listeners = new ArrayList<>();

    public SidebarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                notifyOpened();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                for (SidebarListener listener : new ArrayList<>(listeners)) {
                    listener.onGiftWallHidden();
                }
            }
        });
    }

    public void addListener(SidebarListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Opens or closes the sidebar. Asked to open while already open, the listeners are told at
     * once (posted), as no open event follows.
     */
    public void setOpen(boolean open) {
        if (!open) {
            closeDrawer(GravityCompat.START);
        } else if (isDrawerOpen(GravityCompat.START)) {
            post(this::notifyOpened);
        } else {
            openDrawer(GravityCompat.START);
        }
    }

    private void notifyOpened() {
        for (SidebarListener listener : new ArrayList<>(listeners)) {
            listener.refreshGiftWall();
        }
    }
}
