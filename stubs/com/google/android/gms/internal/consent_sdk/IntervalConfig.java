/*
 * Stand-in for the consent/ad SDK's interval ad config: shows no ad. AdManager never runs an
 * in-app ad group here, so no such config is made.
 */
package com.google.android.gms.internal.consent_sdk;

public class IntervalConfig {
    public Object groupName;
    public int defaultIntervalCount;
    public int firstIntervalCount;
}
