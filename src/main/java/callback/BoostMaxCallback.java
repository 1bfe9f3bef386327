package callback;

import com.zenlelor.library.activity.fragment.FragmentMore;

import helper.BoostMaxHelper;

/**
 * Shows the boost maximum picked in the sheet on the sidebar row. The kind names the row it
 * serves (16: the sidebar's boost-max row).
 */
public class BoostMaxCallback implements BoostMaxHelper {
    private final FragmentMore fragment;
    public final int kind;

    public BoostMaxCallback(FragmentMore fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onBoostMaxSelected(int level) {
        fragment.updateBoostMaxText(level);
    }
}
