package task;

import android.view.View;

import com.zenlelor.library.activity.fragment.FragmentBaseVolume;
import com.zenlelor.library.view.EqualizerSingleGroup;

import ui.ResultListener;

/**
 * Closes the max-volume warning raised by a tap on a volume preset: the preset is selected (and
 * so applied) only when the user agrees.
 */
public class SingleGroupTask implements ResultListener {

    public final FragmentBaseVolume fragment;
    public final int level;
    private final EqualizerSingleGroup group;
    private final int index;
    public final View view;
    public final int page;

    public SingleGroupTask(FragmentBaseVolume fragment, int level, EqualizerSingleGroup group, int index, View view, int page) {
        this.fragment = fragment;
        this.level = level;
        this.group = group;
        this.index = index;
        this.view = view;
        this.page = page;
    }

    @Override
    public void onResult(boolean cancelled) {
        if (!cancelled) {
            group.select(index);
        }
    }
}
