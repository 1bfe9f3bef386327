/*
 * Builds a two-page screen under a custom toolbar, with a tab layout in the title view to switch
 * pages and a control strip fragment below. Page 0 is a volume fragment and page 1 is
 * FragmentBass. The integer target from newInstance picks both the volume page and the control
 * strip, and the optional tabIndex picks the first page shown. Each page change stores the index
 * in preferences and calls updateTabState. That method swaps the title's select box and app-wall
 * view and registers only the visible page as a PlayerManager listener. The select box mirrors
 * PlayerManager.isPlayerEnabled, and turning it on enables the player.
 */
package com.zenlelor.library.activity.fragment;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import audio.volume.booster.sound.equalizer.R;

import c5.ClickListener;


import event.EqualizerStateEvent;

import com.zenlelor.library.activity.base.BaseFragment;
import com.zenlelor.library.view.AppWallView;
import com.zenlelor.library.view.SelectBox;
import com.google.android.material.tabs.TabLayout;

import manager.PlayerManager;

import androidx.core.graphics.drawable.DrawableCompat;

import device.DeviceUtils;
import prefs.AppPrefs;
import h4.TabSpacingRunnable;

import i4.OnSelectChangedListener;

import java.util.ArrayList;

import common.eventing.annotation.Subscribe;

import app.util.DrawableUtils;



import s9.PreDrawListener;

import t3.MainPagerAdapter;


import core.ListenerRegistry;

import app.theme.Theme;
import app.theme.ThemeApplier;

public class FragmentLibrary extends BaseFragment
	implements OnSelectChangedListener, ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener
{
	public AppWallView appWallView;
	public SelectBox selectBox;
	public ViewPager viewPager;
	public TabLayout tabLayout;
	public View controlContainer;

	/**
	 * Chooses the variants. 0 gives FragmentVolume01 and FragmentControl01, 1 gives
	 * FragmentVolume02 and FragmentControl02, 2 gives FragmentVolume03 and FragmentControl02, and
	 * any other value gives FragmentVolume04 and FragmentControl03.
	 */
	public int target;
	/**
	 * Restored from saved state under first_select, defaulting to true, and written back under the
	 * same key in T.
	 */
	public boolean firstSelect = true;

	/**
	 * Stores target and tabIndex under the keys initView reads back. Pass -1 as tabIndex to fall
	 * back to the saved or default page.
	 */
	public static FragmentLibrary newInstance(int target, int tabIndex)
	{
		FragmentLibrary fragment = new FragmentLibrary();

		Bundle bundle = new Bundle();
		bundle.putInt("target", target);
		bundle.putInt("tabIndex", tabIndex);

		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public final void onDestroyView()
	{
		// Drops this fragment from the pager's page-change listeners before the base
		// onDestroyView runs; with no pager nothing is removed.
		if(viewPager != null)
		{
			viewPager.removeOnPageChangeListener(this);
		}

		super.onDestroyView();
	}

	@Override
	public final void onTabSelected(TabLayout.Tab tab)
	{
		// Recolors the tab's icon from the current theme. onTabUnselected does the same, so either call leaves
		// the icon matching whether its tab is now the selected one.
		tintTabIcon(tab, ThemeApplier.getInstance().getTheme());
	}

	@Override
	public final void onTabUnselected(TabLayout.Tab tab)
	{
		tintTabIcon(tab, ThemeApplier.getInstance().getTheme());
	}

	@Override
	public final void onTabReselected(TabLayout.Tab tab)
	{
	}

	@Override
	public final int getLayoutId()
	{
		return R.layout.fragment_library;
	}

	@Override
	public final void initView(View view, LayoutInflater inflater, Bundle savedInstanceState)
	{
		// -1 means no tab was requested; it stays -1 when there is no argument bundle or the
		// bundle lacks tabIndex.
		int tabIndex = -1;

		Bundle arguments = getArguments();

		if(arguments != null)
		{
			target = arguments.getInt("target");
			tabIndex = arguments.getInt("tabIndex", -1);
		}

		if(savedInstanceState != null)
		{
			firstSelect = savedInstanceState.getBoolean("first_select", true);
		}

		Toolbar toolbar = view.findViewById(R.id.toolbar);

		View titleView = inflater.inflate(R.layout.layout_title_view, null);
		Toolbar.LayoutParams lpv = new Toolbar.LayoutParams(-1, -2);
		toolbar.addView(titleView, lpv);

		toolbar.setContentInsetsRelative(0, 0);
		toolbar.setContentInsetStartWithNavigation(0);

		appWallView = titleView.findViewById(R.id.title_gift);
		selectBox = titleView.findViewById(R.id.title_toggle);
		selectBox.setOnSelectChangedListener(this);

		View leftView = titleView.findViewById(R.id.title_left);
		leftView.setOnClickListener(new ClickListener(this, 12));

		tabLayout = titleView.findViewById(R.id.tab_layout);

		// On a large screen the tabs wrap their content, centered and scrollable; otherwise they
		// stretch across the full width in fixed mode.
		if(DeviceUtils.isLargeScreen(activity))
		{
			tabLayout.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
			tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		}
		else
		{
			tabLayout.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.FILL_HORIZONTAL));
			tabLayout.setTabMode(TabLayout.MODE_FIXED);
		}

		final int leftRightSpacing = requireContext()
			.getResources().getDimensionPixelOffset(R.dimen.tab_spacing);
		// Posting defers the spacing work until after initView returns, by which time
		// setupWithViewPager below has created the tabs.
		tabLayout.post(new TabSpacingRunnable(tabLayout, leftRightSpacing, 0));

		viewPager = view.findViewById(R.id.main_pager);
		viewPager.addOnPageChangeListener(this);

		FragmentManager fragmentManager = getChildFragmentManager();
		// Page order is fixed: index 0 holds the volume fragment picked by target and index 1
		// holds FragmentBass. This is why updateTabState and applyTheme treat position 1 as the
		// equalizer page.
		ArrayList fragments = new ArrayList(2);
		if(target == 0)
		{
			fragments.add(new FragmentVolume01());
		}
		else if(target == 1)
		{
			fragments.add(new FragmentVolume02());
		}
		else if(target == 2)
		{
			fragments.add(new FragmentVolume03());
		}
		else
		{
			fragments.add(new FragmentVolume04());
		}
		fragments.add(new FragmentBass());
		viewPager.setAdapter(new MainPagerAdapter(fragmentManager, fragments));

		tabLayout.setupWithViewPager(viewPager);
		tabLayout.addOnTabSelectedListener(this);

		// A state list matches the first entry that fits, so the empty array after the pressed
		// entry is the fallback. Pressed tabs ripple in color_ripple and every other state gets
		// color 0, which is fully transparent.
		int[][] states = {{android.R.attr.state_pressed}, new int[0]};
		int[] colors = {requireContext().getResources().getColor(R.color.color_ripple), 0};
		tabLayout.setTabRippleColor(new ColorStateList(states, colors));

		controlContainer = view.findViewById(R.id.main_control_container);

		// The control strip is added only while the fragment has a host, the same check getFragmentAt makes
		// before looking up pages.
		if(getHost() != null)
		{
			BaseFragment fragment;

			if(target == 0)
			{
				fragment = new FragmentControl01();
			}
			else if(target == 1)
			{
				fragment = new FragmentControl02();
			}
			else if(target == 2)
			{
				fragment = new FragmentControl02();
			}
			else
			{
				fragment = new FragmentControl03();
			}

			FragmentManager fm = getChildFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// Tags follow the same target mapping as the fragment choice, so targets 1 and 2 share
			// the FragmentControl02 tag.
			ft.replace(R.id.main_control_container, fragment,
				target == 0 ? "FragmentControl01" : (target == 1 ||
				target == 2) ? "FragmentControl02" :
				"FragmentControl03");
			ft.commitAllowingStateLoss();
		}

		// Select the initial tab once the pager is about to be drawn.
		int finalTabIndex = tabIndex;
		Runnable selectInitialTab = () ->
		{
			// An explicit tabIndex always wins. Otherwise the saved preference, default 1, is
			// applied only on a fresh start, and after a restore the pager keeps whatever page it
			// had. Either way updateTabState then runs for the current page, so the title views
			// and listeners are set up for it.
			if(finalTabIndex != -1)
			{
				viewPager.setCurrentItem(finalTabIndex);
			}
			else
			{
				if(savedInstanceState == null)
				{
					viewPager.setCurrentItem(AppPrefs.getInstance().getInt(
						"preference_tab_index", 1));
				}
			}

			updateTabState(viewPager.getCurrentItem());
		};

		ViewTreeObserver viewTreeObserver = viewPager.getViewTreeObserver();
		if(viewTreeObserver.isAlive())
		{
			viewTreeObserver.addOnPreDrawListener(new PreDrawListener(viewPager, selectInitialTab));
		}

		// Syncs the select box with the player's enabled state once at startup; later events run
		// the same handler.
		onEqualizerStateChanged(new EqualizerStateEvent());
	}

	public final void setDisallowIntercept(boolean disallowIntercept)
	{
		if(viewPager != null)
		{
			viewPager.requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	public final BaseFragment getFragmentAt(int position)
	{
		// Returns null when the fragment has no host, when the adapter is not a MainPagerAdapter, or when no
		// fragment carries the tag.
		if(getHost() != null)
		{
			if(viewPager != null && viewPager.getAdapter() instanceof MainPagerAdapter)
			{
				int id = viewPager.getId();

				// Tag under which the pager adapter stores its page fragments.
				String tag = "android:switcher:" + id + ":" + (long) position;
				return (BaseFragment) getChildFragmentManager().findFragmentByTag(tag);
			}
		}

		return null;
	}

	@Subscribe
	public void onEqualizerStateChanged(EqualizerStateEvent event)
	{
		selectBox.setSelected(PlayerManager.getInstance().isPlayerEnabled());
	}

	@Override
	public final void applyTheme(Theme theme)
	{
		super.applyTheme(theme);

		if(tabLayout != null)
		{
			tabLayout.setSelectedTabIndicatorColor(theme.accentColor());

			for(int i = 0; i < tabLayout.getTabCount(); i++)
			{
				TabLayout.Tab tab = tabLayout.getTabAt(i);
				if(tab != null)
				{
					// Each tab's text is cleared and replaced by an icon. Index 1, the
					// FragmentBass page, gets the equalizer drawable, and every other index gets
					// the volume drawable.
					tab.setText("");

					int drawableId;
					if(i == 1)
					{
						drawableId = R.drawable.vector_equalizer_normal;
					}
					else
					{
						drawableId = R.drawable.vector_volume_normal;
					}

					Drawable drawable = DrawableUtils.getDrawable(activity, drawableId);
					// The drawable becomes the tab's icon, which tintTabIcon reads when tinting
					// at the end of this loop.
					tab.setIcon(drawable);

					tintTabIcon(tab, theme);
				}
			}
		}
	}

	/**
	 * Does nothing when the tab has no icon, and a tab with no TabLayout is not tinted. The tab
	 * whose position equals the layout's selected position gets the theme accent color, and every
	 * other tab gets the normal color. With tabs 0 and 1 and tab 1 selected, tab 1 becomes accent
	 * and tab 0 normal.
	 */
	public static void tintTabIcon(TabLayout.Tab tab, Theme theme)
	{
		Drawable drawable = tab.getIcon();

		if(drawable != null)
		{
			final ColorStateList tintList;

			int normalColor = theme.normalTextColor();

			TabLayout tabLayout = tab.parent;

			if(tabLayout != null)
			{
				int selectedTab = tabLayout.getSelectedTabPosition();
				int position = tab.getPosition();

				if(selectedTab == position)
				{
					tintList = ColorStateList.valueOf(theme.accentColor());
				}
				else
				{
					tintList = ColorStateList.valueOf(normalColor);
				}

				DrawableCompat.setTintList(drawable, tintList);
			}
			else
			{
				throw new IllegalArgumentException("Tab not attached to a TabLayout");
			}
		}
	}

	@Override
	public final void onSelectChanged(boolean select, boolean fromUser)
	{
		// Only a change to selected acts, passing fromUser on; deselecting leaves the player state
		// alone here.
		if(select)
		{
			PlayerManager.getInstance().setPlayerEnabled(fromUser, true);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
		//Ignore
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		//Ignore
	}

	@Override
	public final void onPageSelected(int position)
	{
		// Remembers the page under preference_tab_index, the key initView reads on a fresh start,
		// then updates the title views and listeners.
		AppPrefs.getInstance().putInt(position, "preference_tab_index");
		updateTabState(position);
	}

	/**
	 * Position 1 is the FragmentBass page. The page 0 fragment is registered with PlayerManager
	 * only while position is 0 and removed from ListenerRegistry.listeners otherwise; FragmentBass
	 * is registered only while position is 1. For example, moving from 0 to 1 removes the volume
	 * fragment and adds FragmentBass. Pages not yet created are skipped, since getFragmentAt then
	 * returns null.
	 */
	public final void updateTabState(int position)
	{
		boolean isEqualizer = position == 1;

		if(!isEqualizer)
		{
			// The select box's running animation is stopped before it is hidden.
			selectBox.clearAnimation();
		}

		selectBox.setVisibility(isEqualizer ? View.VISIBLE : View.GONE);
		appWallView.setVisibility(isEqualizer ? View.GONE : View.VISIBLE);

		BaseFragment fragment = getFragmentAt(0);

		if(fragment instanceof FragmentVolume01)
		{
			FragmentVolume01 fragment1 = (FragmentVolume01) fragment;

			if(position == 0)
			{
				PlayerManager.getInstance().addListener(fragment1);
			}
			else
			{
				PlayerManager.getInstance();
				ListenerRegistry.listeners.remove(fragment1);
			}
		}
		else if(fragment instanceof FragmentVolume02)
		{
			FragmentVolume02 fragment2 = (FragmentVolume02) fragment;

			if(position == 0)
			{
				PlayerManager.getInstance().addListener(fragment2);
			}
			else
			{
				PlayerManager.getInstance();
				ListenerRegistry.listeners.remove(fragment2);
			}
		}
		else if(fragment instanceof FragmentVolume03)
		{
			FragmentVolume03 fragment3 = (FragmentVolume03) fragment;

			if(position == 0)
			{
				PlayerManager.getInstance().addListener(fragment3);
			}
			else
			{
				PlayerManager.getInstance();
				ListenerRegistry.listeners.remove(fragment3);
			}
		}
		else
		{
			FragmentVolume04 fragment4 = (FragmentVolume04) fragment;

			if(fragment4 != null)
			{
				if(position == 0)
				{
					PlayerManager.getInstance().addListener(fragment4);
				}
				else
				{
					PlayerManager.getInstance();
					ListenerRegistry.listeners.remove(fragment4);
				}
			}
		}

		FragmentBass fragmentBass = (FragmentBass) getFragmentAt(1);

		if(fragmentBass != null)
		{
			if(isEqualizer)
			{
				PlayerManager.getInstance().addListener(fragmentBass);
			}
			else
			{
				PlayerManager.getInstance();
				ListenerRegistry.listeners.remove(fragmentBass);
			}
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		// Saves firstSelect for initView to restore, together with the hidden flag under KEY_HIDDEN.
		outState.putBoolean("first_select", firstSelect);
		outState.putBoolean("KEY_HIDDEN", isHidden());
	}
}
