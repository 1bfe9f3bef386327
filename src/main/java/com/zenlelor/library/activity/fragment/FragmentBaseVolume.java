/*
 * Holds a volume view and a banner placeholder and sizes the placeholder to the banner height
 * reported by EqualizerActivity. bindViews must run before updateBannerHeight, since a null
 * placeholder makes the update do nothing.
 */
package com.zenlelor.library.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.base.BaseFragment;

public class FragmentBaseVolume extends BaseFragment {

    public View volumeView;
    public View bannerPlaceHolder;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
    }

    public void bindViews(View rootView) {
        this.volumeView = rootView.findViewById(R.id.volume_view);
        this.bannerPlaceHolder = rootView.findViewById(R.id.banner_place_holder);
        if (this.activity instanceof EqualizerActivity) {
            this.updateBannerHeight(((EqualizerActivity) this.activity).bannerHeight);
        }
    }

    public final void updateBannerHeight(int height) {
        View view = this.bannerPlaceHolder;
        if (view != null) {
            int visibility = view.getVisibility();
            // the placeholder keeps the banner's room while a banner height is set
            int newVisibility = height > 0 ? 0 : 8;
            if (visibility != newVisibility) {
                this.bannerPlaceHolder.setVisibility(newVisibility);
            }
            // True only when the step above changed visibility, so the volume view is relaid out
            // only on a real switch; volumeView must already be bound by then.
            if (visibility != this.bannerPlaceHolder.getVisibility()) {
                this.volumeView.requestLayout();
            }
            // E.g. height 120 on a hidden placeholder: it becomes visible, the volume view is
            // relaid out, and the layout height is set to 120.
            if (height > 0 && this.bannerPlaceHolder.getHeight() != height) {
                View view2 = this.bannerPlaceHolder;
                ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                layoutParams.height = height;
                view2.setLayoutParams(layoutParams);
            }
        }
    }
}
