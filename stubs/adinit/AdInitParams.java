/*
 * Stand-in for the ad SDK's init parameters: shows no ad; no switch or other value is set.
 */
package adinit;

import java.util.ArrayList;
import java.util.List;

import feedback.FeedbackConfig;
import preload.PreloadConfig;

public class AdInitParams {
    public final PreloadConfig preloadConfig = new PreloadConfig();
    public final FeedbackConfig feedbackConfig = new FeedbackConfig();
    private final List<Object> switches = new ArrayList<>();
    private final List<Object> others = new ArrayList<>();

    public List<Object> getSwitches() {
        return switches;
    }

    public List<Object> getOthers() {
        return others;
    }
}
