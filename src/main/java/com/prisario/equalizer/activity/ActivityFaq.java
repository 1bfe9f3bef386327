/*
 * Shows an FAQ list and requests the permissions that its items refer to. A fixed list of five
 * FaqItem entries is built once into faqAdapter. Every resume, event and handled result refreshes
 * the adapter. Request methods record lastRequestTime before asking. L uses it to spot a result
 * arriving under 500 ms later, then opens app settings for code 12620 or falls back to
 * storagePermission.openSettings for code 12580.
 */
package com.prisario.equalizer.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audio.volume.booster.sound.equalizer.R;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

import screen.BaseCompatActivity;

import screen.DpUtils;

import pool.ObjectPool;

import model.FaqItem;

import adapter.FaqAdapter;

import event.Event;
import event.Pool;

import listener.FaqClickListener;

import background.BackgroundPermission;

import config.StoragePermissionConfig;

import permission.PermissionHelper;

public class ActivityFaq extends BaseCompatActivity {
    public static final int INITIAL_FLAG;
    public StoragePermissionConfig storagePermission;
    /**
     * A pool of size 2, shared with the adapter and returned from F.
     */
    public final ObjectPool pool = new ObjectPool(2);

    public FaqAdapter faqAdapter;
    /**
     * uptimeMillis of the last permission request, shared by both request codes; e.g. a request at
     * 10,000 ms and L at 10,300 ms gives 300, which is under 500 and triggers the fallback.
     */
    public long lastRequestTime;

    @Override
    public final void A(View rootView, Bundle savedInstanceState) {
        DpUtils.fitStatusBarHeight(rootView.findViewById(R.id.faq_status_bar_space));
        Toolbar toolbar = rootView.findViewById(R.id.faq_toolbar);
        toolbar.setNavigationIcon(R.drawable.vector_menu_back);
        toolbar.setTitle(R.string.faq_title);
        toolbar.setNavigationOnClickListener(new FaqClickListener(this, 0));

        rootView.findViewById(R.id.faq_send_feedback).setOnClickListener(new FaqClickListener(this, 1));

        RecyclerView recyclerList = rootView.findViewById(R.id.faq_list);
        recyclerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The list is built only once; if A runs again, the existing adapter and items are reused
        // and just reattached.
        if (faqAdapter == null) {
            faqAdapter = new FaqAdapter(getLayoutInflater(), pool, this);
            // The items are set directly on the field, so notifyDataSetChanged below is what makes
            // the list draw them.
            faqAdapter.items = Arrays.asList(
                    new FaqItem(
                            R.string.faq_q_working_in_background,
                            R.string.faq_a_working_in_background_1,
                            R.string.faq_a_working_in_background_2,
                            true,
                            false,
                            true,
                            new int[]{2, 1}
                    ),
                    new FaqItem(
                            R.string.faq_q_noise_when_boosting_volume,
                            R.string.faq_a_noise_when_boosting_volume,
                            0,
                            false, true, false, null
                    ),
                    new FaqItem(
                            R.string.faq_q_avoid_audio_distortion_noice,
                            R.string.faq_a_avoid_audio_distortion_noice,
                            0,
                            false, false, false, null
                    ),
                    new FaqItem(
                            R.string.faq_q_volume_boosting_harm_device,
                            R.string.faq_a_volume_boosting_harm_device_1,
                            R.string.faq_a_volume_boosting_harm_device_2,
                            false, true, false, null
                    ),
                    new FaqItem(
                            R.string.faq_q_show_music_spectrum,
                            R.string.faq_a_show_music_spectrum,
                            0,
                            false, false, false, new int[]{3}
                    )
            );
            faqAdapter.notifyDataSetChanged();
        }
        recyclerList.setAdapter(faqAdapter);

        // Fetched here so the request paths usually find it ready; they still fetch it again if it
        // is null.
        storagePermission = StoragePermissionConfig.getInstance();
    }

    @Override
    public final int B() {
        return R.layout.activity_faq;
    }

    @Override
    public final Pool F() {
        return pool;
    }

    @Override
    public final void L(int requestCode) {
        // 12620 pairs with requestRecordAudioPermission; when the fallback fires, the settings
        // screen is started for a result under the same code.
        if (requestCode == 12620) {
            // 距离上次请求权限时长小于0.5s，说明系统没有弹出授权框就直接拒绝了，此时跳转到应用设置界面
            if (SystemClock.uptimeMillis() - lastRequestTime < 500L
                    && !PermissionHelper.shouldShowRationale(this, Manifest.permission.RECORD_AUDIO)
            ) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // A package URI built from this app's package name targets this app's details page
                // in system settings.
                intent.setData(Uri.fromParts("package", this.getPackageName(), null));
                startActivityForResult(intent, requestCode);
            }

        } else if (requestCode == 12580) {
            // Applies only when StoragePermissionConfig.permission is set, matching the runtime
            // request path in requestStorageAccess; with no action, that method already used
            // storagePermission.openSettings.
            String action = StoragePermissionConfig.permission;
            // 系统直接拒绝时，改用另一种方式再次请求
            if (action != null
                    && SystemClock.uptimeMillis() - lastRequestTime < 500L
                    && !PermissionHelper.shouldShowRationale(this, action)
            ) {
                if (storagePermission == null) {
                    storagePermission = StoragePermissionConfig.getInstance();
                }
                storagePermission.openSettings(this, 12580);
            }
        }
    }

    @Override
    public final void M(int requestCode) {
        // Both codes just refresh the adapter so the items are redrawn; other codes are ignored.
        if (requestCode == 12620) {
            if (faqAdapter != null) {
                faqAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 12580) {
            if (faqAdapter != null) {
                faqAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void requestRecordAudioPermission() {
        // Skips when DpUtils.isClickAllowed rejects the tap or RECORD_AUDIO is granted already;
        // lastRequestTime is set only when a request is actually made.
        if (!DpUtils.isClickAllowed()
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        ) {
            return;
        }

        lastRequestTime = SystemClock.uptimeMillis();
        PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 12620);
    }

    public final void requestBackgroundPermission() {
        if (!DpUtils.isClickAllowed()) {
            return;
        }

        // A direct success refreshes the list at once; otherwise two brands checked by isManufacturer get
        // BatteryOptimizationActivity, and the rest try BackgroundPermission.openSettings, with a
        // toast if that fails.
        if (BackgroundPermission.requestDirectly(this)) {
            DpUtils.showToast(this, R.string.succeed);
            if (faqAdapter != null) {
                faqAdapter.notifyDataSetChanged();
            }
        } else {
            if (DpUtils.isManufacturer("vivo") || DpUtils.isManufacturer("oppo")) {
                DpUtils.startActivitySafely(this, new Intent(this, BatteryOptimizationActivity.class));
            } else if (!BackgroundPermission.openSettings(this)) {
                DpUtils.showToast(this, R.string.open_permission_failed);
            }
        }
    }

    public final void requestStorageAccess() {
        if (!DpUtils.isClickAllowed()) {
            return;
        }

        if (storagePermission == null) {
            storagePermission = StoragePermissionConfig.getInstance();
        }
        // Nothing happens when the status is 0 (granted); any other value starts a request under
        // code 12580.
        int status = storagePermission.getStatus(this);
        if (status != 0) {
            String action = StoragePermissionConfig.permission;
            // With a configured permission name, the runtime request is timed for L's fallback;
            // without one, storagePermission.openSettings is called directly.
            if (action != null) {
                lastRequestTime = SystemClock.uptimeMillis();
                PermissionHelper.requestPermissions(this, new String[]{action}, 12580);
            } else {
                if (storagePermission == null) {
                    storagePermission = StoragePermissionConfig.getInstance();
                }
                storagePermission.openSettings(this, 12580);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refreshes on every resume, so coming back from the settings screens opened above redraws
        // the item states.
        if (faqAdapter != null) {
            faqAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void u(Event event) {
        super.u(event);
        // Each event passed to u also refreshes the list after the base class has handled it.
        if (faqAdapter != null) {
            faqAdapter.notifyDataSetChanged();
        }
    }

    static {
        INITIAL_FLAG = 0;
    }
}
