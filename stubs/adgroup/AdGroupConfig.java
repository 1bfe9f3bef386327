/*
 * Stand-in for the ad SDK's ad group config: shows no ad. AdManager never runs an ad group here,
 * so no such config is made.
 */
package adgroup;

public class AdGroupConfig {
    public String groupName;
    public boolean flag;
}
