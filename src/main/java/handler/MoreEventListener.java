package handler;

import com.zenlelor.library.activity.fragment.FragmentMore;

import common.eventing.annotation.Subscribe;

import equalizer.EqualizerSettings;

import event.EqualizerTypeEvent;

/**
 * Keeps the sidebar's band switch and boost-max row in step when the band mode is changed
 * elsewhere.
 */
public class MoreEventListener {
    private final FragmentMore fragment;

    public MoreEventListener(FragmentMore fragment) {
        this.fragment = fragment;
    }

    @Subscribe
    public void onEqualizerTypeChanged(EqualizerTypeEvent event) {
        if (fragment.equalizerBandsSwitch != null) {
            fragment.equalizerBandsSwitch.setChecked(EqualizerSettings.getInstance().mode == 0);
        }
        fragment.updateBoostMaxVisibility();
    }
}
