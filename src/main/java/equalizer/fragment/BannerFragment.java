/*
 * Keeps a banner placeholder shown and sized to match a banner height held by the hosting
 * activity. findViews caches the volume view and the placeholder from an inflated layout, and
 * setBannerHeight does nothing until the placeholder has been found. On a theme change, the height
 * is read again from an EqualizerActivity host and applied.
 */
package equalizer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseFragment;

import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.base.BaseActivity;

import event.ThemeChangedEvent;

public class BannerFragment extends BaseFragment {
    private View volumeView;
    private View bannerPlaceHolder;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view, LayoutInflater layoutInflater, Bundle bundle) {
    }

    protected void findViews(View view, boolean landscape) {
        this.volumeView = view.findViewById(R.id.volume_view);
        this.bannerPlaceHolder = view.findViewById(R.id.banner_place_holder);
    }

    /**
     * The index argument is not read. Visibility 0 is VISIBLE and 8 is GONE, so a height of zero
     * or less removes the placeholder's space. Example: height 120 on a gone placeholder makes it
     * visible, relayouts the volume view, then sets its height to 120.
     */
    public void setBannerHeight(int index, int height) {
        if (this.bannerPlaceHolder != null) {
            int visibility = this.bannerPlaceHolder.getVisibility();
            // The placeholder keeps the banner's room while a banner of known height is shown
            this.bannerPlaceHolder.setVisibility(height > 0 ? 0 : 8);
            if (visibility != this.bannerPlaceHolder.getVisibility()) {
                this.volumeView.requestLayout();
            }
            if (height > 0 && this.bannerPlaceHolder.getHeight() != height) {
                ViewGroup.LayoutParams layoutParams = this.bannerPlaceHolder.getLayoutParams();
                layoutParams.height = height;
                this.bannerPlaceHolder.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onThemeChange(ThemeChangedEvent event) {
        super.onThemeChange(event);
        BaseActivity baseActivity = this.activity;
        if (baseActivity instanceof EqualizerActivity) {
            setBannerHeight(0, ((EqualizerActivity) baseActivity).bannerHeight);
        }
    }
}
