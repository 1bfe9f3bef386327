/*
 * Stand-in for the ad SDK's feedback config: shows no ad; no feedback screen is set.
 */
package feedback;

public class FeedbackConfig {
    public Object activityClass;
}
