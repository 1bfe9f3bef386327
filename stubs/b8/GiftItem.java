/*
 * Stand-in for the app-wall (gift wall) service's gift item: shows no ad; only the order and the
 * hidden flag that the gift pages filter on.
 */
package b8;

public class GiftItem {
    public int order;
    public boolean hidden;
}
