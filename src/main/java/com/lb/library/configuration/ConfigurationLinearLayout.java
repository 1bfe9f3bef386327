package com.lb.library.configuration;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import screen.ConfigurationChangeListener;

/**
 * LinearLayout that passes its configuration changes on to a listener, so a dialog can resize
 * itself when the screen turns.
 */
public class ConfigurationLinearLayout extends LinearLayout {

    private ConfigurationChangeListener listener;

    public ConfigurationLinearLayout(Context context) {
        super(context);
    }

    public ConfigurationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnConfigurationChangeListener(ConfigurationChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onConfigChanged(newConfig);
        }
    }
}
