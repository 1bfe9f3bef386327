package listener;

import android.view.View;

import com.zenlelor.library.view.EqualizerSingleGroup;

/** Told by a single-choice group (a volume preset row) when one of its items is tapped. */
public interface OnSingleSelectListener {

    /** Asked first; true stops the selection (e.g. a warning is shown and decides later). */
    boolean onSingleGroupClick(EqualizerSingleGroup group, View view, int index);

    /** The item at index became the selected one. */
    void onSingleGroupSelected(int index);

    /** EqualizerSingleGroup2 reports its selection here. */
    default void onItemSelected(View view, int index) {
        onSingleGroupSelected(index);
    }
}
