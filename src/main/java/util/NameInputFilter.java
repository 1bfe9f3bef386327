/*
 * Lets through only as much new text as fits in 20 characters, and shows a toast whenever it cuts.
 */
package util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import audio.volume.booster.sound.equalizer.R;

/** Caps a name field at MAX_LENGTH characters and says so when typed text is cut. */
public class NameInputFilter implements InputFilter {
    public static final int MAX_LENGTH = 20;
    private final Context context;

    public NameInputFilter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left is the cap minus the text that stays: with 18 characters and nothing selected,
        // keep is 2, so typing 5 characters keeps the first 2.
        int keep = MAX_LENGTH - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        Toast.makeText(context, R.string.preset_input_max_tips, Toast.LENGTH_SHORT).show();
        return keep <= 0 ? "" : source.subSequence(start, start + keep);
    }
}
