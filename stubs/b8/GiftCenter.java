/*
 * Stand-in for the app-wall (gift wall) service's gift center: shows no ad and no gift. It never
 * loads anything, so its gift list stays empty and it is never loading.
 */
package b8;

import e8.GiftData;
import i8.LoadState;
import n9.ObserverHub;

public class GiftCenter {
    private static final Instance instance = new Instance();

    /** True once gift data is there; never here. */
    public boolean loaded;
    public GiftData data = new GiftData();
    public LoadState loadState = new LoadState();

    public static Instance getInstance() {
        return instance;
    }

    /** The shared gift center and the observers of its pages. */
    public static final class Instance {
        public final GiftCenter data = new GiftCenter();
        public final ObserverHub observers = new ObserverHub();
    }
}
