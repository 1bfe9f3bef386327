package com.zenlelor.library.model.notification;

import android.app.Application;
import android.content.res.Resources;

import booster.FloatingWindowManager;
import h3.FloatWindowHandler;
import language.LanguageUtil;
import manager.PlayerManager;

/**
 * The effect service's float window helper, which the service loads by name: it keeps settings'
 * language choice on the application and the floating booster window's figures current.
 */
public class FloatWindowHelper implements FloatWindowHandler {

    /** Re-applies the "use English" choice when the application's resources show another language. */
    @Override
    public void resetApplicationIfLanguageChanged(Application application) {
        Resources resources = application.getResources();
        if (!LanguageUtil.locale().equals(resources.getConfiguration().locale)) {
            LanguageUtil.apply(resources);
        }
    }

    /** On a play state change the floating booster window shows the current volume and boost. */
    @Override
    public void playing(boolean playing) {
        FloatingWindowManager.getInstance().updateValues(PlayerManager.getInstance().getVolume(),
                PlayerManager.getInstance().getAmplifier());
    }
}
