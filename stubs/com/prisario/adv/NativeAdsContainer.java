/*
 * Stand-in for the ad SDK's native-ad container: shows no ad; it is an empty frame that keeps
 * the ad group name and label it is given.
 */
package com.prisario.adv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdsContainer extends FrameLayout {
    private String groupName;
    private String adLabel;

    public NativeAdsContainer(Context context) {
        super(context);
    }

    public NativeAdsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setAdLabel(String adLabel) {
        this.adLabel = adLabel;
    }
}
