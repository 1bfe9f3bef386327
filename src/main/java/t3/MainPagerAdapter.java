/*
 * Serves a pager its pages from the given fragment list: position i is the fragment at index i,
 * and the page count is the list's size.
 */
package t3;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** The library's pages, one fragment each. */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public MainPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        // With this behaviour only the page on screen is resumed; the other pages stay at most
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
