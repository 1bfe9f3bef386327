/*
 * Hosts the main screen: a toolbar with tabs and an on/off box, a two-page ViewPager, and a
 * playback control bar in a child container. The "target" argument picks one of four pairings of
 * control bar and first page, and the second page is a BassFragment in every case. The selected
 * tab index is stored in EqualizerPreferences and restored after layout. Each page change goes
 * through updatePages, which turns listeners on only for the shown page and swaps the on/off box
 * with the gift view. Equalizer and theme events keep the box state and the tab icons in step.
 */
package equalizer.fragment;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseFragment;

import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.view.AppWallView;
import com.zenlelor.library.view.SelectBox;
import i4.OnSelectChangedListener;
import com.google.android.material.tabs.TabLayout;

import app.equalizer.ui.AppIntents;
import app.equalizer.ui.EqualizerPreferences;
import app.theme.Theme;
import app.theme.ThemeApplier;

import app.res.DecorateDrawableLoader;

import event.EqualizerStateEvent;

import app.audio.EffectManager;

import t3.MainPagerAdapter;

import common.eventing.annotation.Subscribe;

import java.util.ArrayList;
import java.util.List;

import event.ThemeChangedEvent;

import app.util.ViewEnabledWalker;

public class LibraryFragment extends BaseFragment implements OnSelectChangedListener,
        ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {

    private SelectBox selectBox;
    private TabLayout tabLayout;
    private ViewPager pager;
    /**
     * Kept across saved state under "first_select". When there is no saved state, it is reset to
     * true after the first layout pass.
     */
    private boolean firstSelect = true;
    private AppWallView giftView;

    /**
     * Read from the "target" argument in initView and left at 0 when there are no arguments. It
     * chooses both the control bar and the first page.
     */
    private int pageTarget;

    public static LibraryFragment newInstance(int target) {
        LibraryFragment fragment = new LibraryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("target", target);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_library;
    }

    /**
     * A target of 0 gives style 1, 1 or 2 give style 2, and any other value, negatives included,
     * gives style 3.
     */
    private BaseFragment createControlFragment() {
        if (pageTarget == 0) {
            return ControlFragmentStyle1.newInstance();
        } else if (pageTarget == 1 || pageTarget == 2) {
            return ControlFragmentStyle2.newInstance();
        } else {
            return ControlFragmentStyle3.newInstance();
        }
    }

    /**
     * There are always two pages in this order. Index 0 is the volume page for the target (0
     * VolumeFragment, 1 VolumeFragment02, 2 VolumeFragment03, any other VolumeFragment2), and
     * index 1 is BassFragment. updatePages and onSeekPageOne rely on this order.
     */
    private List<BaseFragment> createPageFragments() {
        List<BaseFragment> fragments = new ArrayList<>(2);
        if (pageTarget == 0) {
            fragments.add(new VolumeFragment());
            fragments.add(new BassFragment());
        } else if (pageTarget == 1) {
            fragments.add(new VolumeFragment02());
            fragments.add(new BassFragment());
        } else if (pageTarget == 2) {
            fragments.add(new VolumeFragment03());
            fragments.add(new BassFragment());
        } else {
            fragments.add(new VolumeFragment2());
            fragments.add(new BassFragment());
        }
        return fragments;
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            pageTarget = bundle.getInt("target");
        }
        if (savedInstanceState != null) {
            firstSelect = savedInstanceState.getBoolean("first_select", true);
        }

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The custom title view is inflated without a parent and added at full width. Zeroing the
        // content insets lets it reach both edges of the toolbar.
        View actionView = inflater.inflate(R.layout.layout_title_view, null);
        toolbar.addView(actionView, new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT));
        toolbar.setContentInsetsRelative(0, 0);
        toolbar.setContentInsetStartWithNavigation(0);

        giftView = (AppWallView) actionView.findViewById(R.id.title_gift);

        selectBox = (SelectBox) actionView.findViewById(R.id.title_toggle);
        selectBox.setOnSelectChangedListener(this);

        // Assumes the host activity is an EqualizerActivity; the cast throws otherwise.
        actionView.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EqualizerActivity) activity).getDrawerLayout().openDrawer(GravityCompat.START);
            }
        });

        tabLayout = (TabLayout) actionView.findViewById(R.id.tab_layout);
        // Tablets center the tabs at their own width and let them scroll, while phones stretch
        // fixed tabs across the width.
        if (AppIntents.isTablet(activity)) {
            tabLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.FILL_HORIZONTAL));
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        AppIntents.setTabSpacing(tabLayout, getResources().getDimensionPixelOffset(R.dimen.tab_spacing));
        pager = (ViewPager) view.findViewById(R.id.main_pager);
        pager.addOnPageChangeListener(this);
        // The adapter is built by createPageFragments, so pageTarget must already be read from the
        // arguments above. The pages live in the child fragment manager, which getPageFragment
        // searches by tag.
        pager.setAdapter(new MainPagerAdapter(getChildFragmentManager(), createPageFragments()));
        tabLayout.setupWithViewPager(pager);
        tabLayout.addOnTabSelectedListener(this);
        // The pressed state maps to color_ripple and the empty state set maps to 0, which is
        // transparent. The empty set matches every state, so it must stay last or the pressed
        // entry would never be reached.
        tabLayout.setTabRippleColor(new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed}, new int[0]
        }, new int[]{getResources().getColor(R.color.color_ripple), 0}));

        // The control bar is added only while the fragment is attached to a host. replace keeps a
        // single bar in the container, tagged with its class name. commitAllowingStateLoss lets
        // the transaction run even after state has been saved.
        if (getHost() != null) {
            BaseFragment fragment = createControlFragment();
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.main_control_container, fragment,
                            fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }

        // Runs after the pager is laid out. Moving to a different index fires onPageSelected,
        // which stores the index and calls updatePages. When the pager already shows the stored
        // index, updatePages is called directly. Example: stored 1 with current 0 goes through
        // onPageSelected(1), while stored 0 with current 0 calls updatePages(0).
        ViewEnabledWalker.post(pager, new Runnable() {
            @Override
            public void run() {
                int target = EqualizerPreferences.getInstance().getTabIndex();
                if (target != pager.getCurrentItem()) {
                    pager.setCurrentItem(target, false);
                } else {
                    updatePages(target);
                }
                if (savedInstanceState == null) {
                    firstSelect = true;
                }
            }
        });
        // Sets the on/off box from EffectManager before any equalizer event arrives. selectBox is
        // assigned above, so this call must stay after it.
        onEqualizerStateChanged(new EqualizerStateEvent());
    }

    /**
     * Passing true stops the pager and its parents from intercepting touches, and false hands
     * interception back. Does nothing before initView has set pager.
     */
    public void setInterceptTouch(boolean flag) {
        if (pager != null) {
            pager.requestDisallowInterceptTouchEvent(flag);
        }
    }

    /**
     * Returns null when the fragment is detached, before initView, when the adapter is not a
     * FragmentPagerAdapter, or when that page has not been created yet, so callers must check the
     * result.
     */
    public BaseFragment getPageFragment(int index) {
        if (getHost() != null && pager != null && pager.getAdapter() instanceof FragmentPagerAdapter) {
            // FragmentPagerAdapter tags its pages as android:switcher:<pagerId>:<itemId>
            String name = "android:switcher:" + pager.getId() + ":"
                    + (((FragmentPagerAdapter) pager.getAdapter()).getItemId(index));
            return (BaseFragment) getChildFragmentManager().findFragmentByTag(name);
        }
        return null;
    }

    /**
     * Tips appear only while page 1 is current and holds a BassFragment.
     */
    public void onSeekPageOne(int width, int height) {
        if (pager != null && pager.getCurrentItem() == 1) {
            BaseFragment fragment = getPageFragment(1);
            if (fragment instanceof BassFragment) {
                ((BassFragment) fragment).showEffectTips(width, height);
            }
        }
    }

    /**
     * Each page receives the size only if it is of the checked type. A page not yet created comes
     * back null and fails the instanceof test.
     */
    public void onSeekPages(int width, int height) {
        if (pager != null) {
            BaseFragment fragment = getPageFragment(0);
            if (fragment instanceof BannerFragment) {
                ((BannerFragment) fragment).setBannerHeight(width, height);
            }
            fragment = getPageFragment(1);
            if (fragment instanceof BassFragment) {
                ((BassFragment) fragment).setBannerHeight(width, height);
            }
        }
    }

    /**
     * Called with the selected index. Page 0's listener is on only for target 0, and the bass
     * page's bus only for target 1, so the hidden page stops listening. Example: target 1 shows
     * the on/off box, hides the gift view, turns page 0's listener off and registers the bass bus.
     */
    private void updatePages(int target) {
        setSelectMode(target == 1);

        BaseFragment fragment = getPageFragment(0);
        if (fragment instanceof VolumeFragment) {
            ((VolumeFragment) fragment).updateVolumeListener(target == 0);
        } else if (fragment instanceof VolumeFragment02) {
            ((VolumeFragment02) fragment).registerPlaybackListener(target == 0);
        } else if (fragment instanceof VolumeFragment03) {
            ((VolumeFragment03) fragment).registerPlaybackListener(target == 0);
        } else {
            // Casting null is allowed, so the null check covers a page not yet created. Any other
            // non-null type reaching this branch throws ClassCastException.
            VolumeFragment2 volumeFragment = (VolumeFragment2) fragment;
            if (volumeFragment != null) {
                volumeFragment.registerVolumeListener(target == 0);
            }
        }

        fragment = getPageFragment(1);
        // Same null rule as above. Index 1 is a BassFragment for every target, so the cast matches
        // createPageFragments.
        BassFragment bassFragment = (BassFragment) fragment;
        if (bassFragment != null) {
            bassFragment.registerBus(target == 1);
        }
    }

    private void setSelectMode(boolean flag) {
        // Hiding the box first stops any animation started by startSelectAnimation.
        if (!flag) {
            selectBox.clearAnimation();
        }
        selectBox.setVisibility(flag ? View.VISIBLE : View.GONE);
        giftView.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    public void startSelectAnimation(Animation anim) {
        selectBox.startAnimation(anim);
    }

    @Override
    public void onSelectChanged(boolean fromUser, boolean value) {
        if (fromUser) {
            // Only clicks are forwarded (SelectBox passes true first for a click). The new state
            // of the box turns the equalizer on or off.
            EffectManager.getInstance().setEnabled(value, true);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in initView before the view is torn down.
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onEqualizerStateChanged(EqualizerStateEvent event) {
        // The box mirrors EffectManager's enabled flag; the event's contents are not read.
        selectBox.setSelected(EffectManager.getInstance().isEnabled());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored first so the tab can be restored on the next start, then listeners
        // and the title swap are applied.
        EqualizerPreferences.getInstance().setTabIndex(position);
        updatePages(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so initView can restore it; a missing key reads back as true.
        outState.putBoolean("first_select", firstSelect);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tintTabIcon(tab, ThemeApplier.getInstance().getTheme());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tintTabIcon(tab, ThemeApplier.getInstance().getTheme());
    }

    @Subscribe
    @Override
    public void onThemeChange(ThemeChangedEvent event) {
        super.onThemeChange(event);
        Theme theme = event.getTheme();
        // tabLayout is null before initView. Text is cleared so tabs show icons only. Index 1 gets
        // the equalizer icon, every other index gets the volume icon, and each is tinted by its
        // selection state.
        if (tabLayout != null) {
            tabLayout.setSelectedTabIndicatorColor(theme.accentColor());
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    tab.setText("");
                    tab.setIcon(DecorateDrawableLoader.getDrawable(activity, i == 1
                            ? R.drawable.vector_equalizer_normal
                            : R.drawable.vector_volume_normal));
                    tintTabIcon(tab, theme);
                }
            }
        }
    }

    /**
     * Selected tabs take the theme's accent color and other tabs its primary text color. A tab
     * without an icon is skipped.
     */
    private void tintTabIcon(TabLayout.Tab tab, Theme theme) {
        Drawable drawable = tab.getIcon();
        if (drawable != null) {
            int defColor = theme.primaryTextColor();
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(tab.isSelected()
                    ? theme.accentColor() : defColor));
        }
    }

}
