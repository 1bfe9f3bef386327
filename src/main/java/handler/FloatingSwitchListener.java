package handler;

import android.widget.CompoundButton;

import util.Preferences;

/**
 * Keeps the floating booster preference equal to the switch, whoever changed the switch.
 */
public class FloatingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Preferences.getInstance().setFloatingBoosterEnabled(isChecked);
    }
}
