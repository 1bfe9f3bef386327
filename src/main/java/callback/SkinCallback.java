package callback;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.theme.Theme;
import app.theme.ThemeApplier;

/**
 * Extra theming for a sheet's own views. Kind 3 (boost-max rows): the radio marks and labels of
 * the rows take the accent colour when selected.
 */
public class SkinCallback implements ThemeApplier.ThemeViewHook {
    public final int kind;

    public SkinCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onApply(Theme theme, Object tag, View view) {
        int[][] states = {{android.R.attr.state_selected}, {}};
        if ("boostMaxRadio".equals(tag) && view instanceof ImageView) {
            ((ImageView) view).setImageTintList(new ColorStateList(states, new int[]{theme.accentColor(), theme.normalTextColor()}));
        } else if ("boostMaxLabel".equals(tag) && view instanceof TextView) {
            ((TextView) view).setTextColor(new ColorStateList(states, new int[]{theme.accentColor(), theme.primaryTextColor()}));
        }
    }
}
