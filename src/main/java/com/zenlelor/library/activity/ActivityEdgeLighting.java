package com.zenlelor.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import audio.volume.booster.sound.equalizer.R;

import com.lb.library.AndroidUtil;
import com.prisario.equalizer.service.EqualizerEdgeService;
import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.dialog.DialogFloatingPermission;
import com.zenlelor.library.view.EdgeLightingView;

import app.equalizer.ui.EqualizerPreferences;
import app.equalizer.ui.OverlayPermission;
import d1.EdgeLightingHeader;

/**
 * Edge lighting screen: a live preview of the lighting border, the on/off switch that starts or
 * stops EqualizerEdgeService, and the settings header (shape, border, colours, run mode) below.
 */
public class ActivityEdgeLighting extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private EdgeLightingView lightingView;
    private ScrollView scrollView;
    private EdgeLightingHeader header;

    public static void open(Context context) {
        AndroidUtil.start(context, ActivityEdgeLighting.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edge_lighting;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.vector_menu_back);
        toolbar.setTitle(R.string.sliding_lighting);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        lightingView = view.findViewById(R.id.edge_lighting_view);
        scrollView = view.findViewById(R.id.edge_lighting_scroll);

        SwitchCompat lightingSwitch = view.findViewById(R.id.edge_lighting_switch);
        lightingSwitch.setChecked(EqualizerPreferences.getInstance().isLightingEnabled()
                && EqualizerEdgeService.isRunning());
        lightingSwitch.setOnCheckedChangeListener(this);

        header = new EdgeLightingHeader(this);
        FrameLayout container = view.findViewById(R.id.edge_lighting_header_container);
        container.addView(header.getHeaderView());
    }

    public EdgeLightingView getLightingView() {
        return lightingView;
    }

    /** While a slider of the header is dragged, the page must not scroll away under the finger. */
    public void setDragging(boolean dragging) {
        scrollView.requestDisallowInterceptTouchEvent(dragging);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !OverlayPermission.checkOverlayPermission(this)) {
            // The lighting shows over other apps: without that permission, ask for it as the
            // drawer's floating booster row does and leave the switch off (setChecked from inside
            // the listener does not call it again).
            new DialogFloatingPermission().showSafely(getSupportFragmentManager(), null);
            buttonView.setChecked(false);
            return;
        }
        EqualizerPreferences.getInstance().setLightingEnabled(isChecked);
        EqualizerEdgeService.start(this, isChecked ? null : EqualizerEdgeService.ACTION_EDGE_STOP, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (header != null) header.onResume();
    }

    @Override
    protected void onPause() {
        if (header != null) header.onPause();
        super.onPause();
    }
}
