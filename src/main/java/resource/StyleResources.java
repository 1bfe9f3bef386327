/*
 * Holds one style resource id, assigned once when the class loads.
 */
package resource;

public final class StyleResources {

    public static final int styleResId;

    static {
        styleResId = 2131689534;
    }
}
