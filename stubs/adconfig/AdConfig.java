/** Stand-in for the outside ad SDK's init config: shows no ad, it only keeps the settings. */
package adconfig;

import android.util.SparseBooleanArray;

import filter.ActivityFilter;

public class AdConfig {
    private boolean enabled;
    private final SparseBooleanArray adSlots = new SparseBooleanArray();
    private final SparseBooleanArray flags = new SparseBooleanArray();
    private ActivityFilter activityFilter;

    public AdConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public AdConfig setAdSlot(int slot, boolean on) {
        adSlots.put(slot, on);
        return this;
    }

    public AdConfig setFlag(int flag, boolean on) {
        flags.put(flag, on);
        return this;
    }

    public AdConfig setActivityFilter(ActivityFilter filter) {
        this.activityFilter = filter;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ActivityFilter getActivityFilter() {
        return activityFilter;
    }
}
