package core;

import androidx.appcompat.widget.Toolbar;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.ActivityThemeGuide;

/**
 * Wires the items of a screen's toolbar menu: the theme item opens the theme choice.
 */
public class ToolbarUtil {
    public static void setupMenu(Toolbar toolbar) {
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_theme) {
                ActivityThemeGuide.startThemeGuide(toolbar.getContext());
                return true;
            }
            return false;
        });
    }
}
