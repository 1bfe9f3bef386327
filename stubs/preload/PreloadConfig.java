/*
 * Stand-in for the ad SDK's preload config: shows no ad and preloads none; its group list is empty.
 */
package preload;

import java.util.ArrayList;

public class PreloadConfig {
    public final ArrayList<String> groupNames = new ArrayList<>();
}
