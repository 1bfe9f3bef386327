/*
 * Stand-in for the app-wall (gift wall) service's gift data: shows no ad; its list stays empty.
 */
package e8;

import java.util.ArrayList;

import b8.GiftItem;

public class GiftData {
    public ArrayList<GiftItem> items = new ArrayList<>();
}
