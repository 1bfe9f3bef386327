/*
 * Base for themed fragments: it inflates a subclass layout, subscribes the fragment to theme and
 * event updates while its view exists, and carries the hidden flag across state saves.
 * onCreateView registers with ThemeManager and the Bus and onDestroyView removes both, so a subclass
 * overriding onDestroyView must keep that call. The activity field comes from onAttach or, failing that, from
 * requireActivity() in onCreate or onCreateView.
 */
package com.zenlelor.library.activity.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import i3.Bus;

import com.zenlelor.library.activity.base.BaseActivity;

import app.theme.Theme;
import event.ThemeChangedEvent;
import app.theme.ThemeApplier;

import theme.ThemeManager;
import theme.ThemeObserver;

public abstract class BaseFragment extends Fragment implements ThemeObserver {

    public View rootView;
    public BaseActivity activity;
    /**
     * Night-mode flag from the last configuration seen; onConfigurationChanged compares against it
     * so onDarkModeChanged fires only on a real switch.
     */
    public boolean darkMode;

    public abstract int getLayoutId();

    public abstract void initView(View view, LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseActivity) activity;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.activity == null) {
            this.activity = (BaseActivity) requireActivity();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (this.activity == null) {
            this.activity = (BaseActivity) requireActivity();
        }
        this.darkMode = ThemeApplier.isNightMode(this.activity.getResources().getConfiguration());
        // A null parent drops the root element's XML layout params; initView runs on the new view
        // before theming so its views exist when applyTheme walks rootView.
        this.rootView = inflater.inflate(getLayoutId(), null);
        this.initView(this.rootView, inflater, savedInstanceState);
        ThemeManager instance = ThemeManager.getInstance();
        // The contains check keeps the fragment listed once even when its view is created again.
        if (!instance.observers.contains(this)) {
            instance.observers.add(this);
        }
        this.applyTheme(ThemeApplier.getInstance().getTheme());
        Bus.getInstance().register(this);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        ThemeManager.getInstance().observers.remove(this);
        Bus.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saved here and read back in onViewStateRestored, so a fragment hidden before the activity was recreated is
        // hidden again.
        bundle.putBoolean("KEY_HIDDEN", isHidden());
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        // hide the fragment again if it was hidden when its state was saved
        if (bundle != null && bundle.getBoolean("KEY_HIDDEN", false)) {
            FragmentManager activityManager = this.activity.getSupportFragmentManager();
            FragmentManager fragmentManager = isAdded() ? getParentFragmentManager() : null;
            // The hide is queued only when the fragment has no manager or the same one as the
            // activity; otherwise an IllegalStateException is thrown with the message instead.
            if (fragmentManager != null && fragmentManager != activityManager) {
                throw new IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment " + this);
            } else {
                activityManager.beginTransaction().hide(this).commitAllowingStateLoss();
            }
        }
    }

    public void onDarkModeChanged(boolean nightMode) {
    }

    /** Restyles this fragment's views with the new theme, as BaseActivity does for its screen. */
    public void onThemeChange(ThemeChangedEvent event) {
        applyTheme(event.getTheme());
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        boolean isNightMode = ThemeApplier.isNightMode(configuration);
        // Example: darkMode is false and a night configuration arrives, so darkMode becomes true
        // and onDarkModeChanged(true) runs once; a later night configuration changes nothing.
        if (this.darkMode != isNightMode) {
            this.darkMode = isNightMode;
            onDarkModeChanged(isNightMode);
        }
    }

    @Override
    public void applyTheme(Theme theme) {
        ThemeApplier.getInstance().applyRecursive(this.rootView, theme, null);
    }
}
