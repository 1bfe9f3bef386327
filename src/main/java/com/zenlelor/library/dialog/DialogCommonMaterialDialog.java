/*
 * Generic bottom-sheet dialog whose title, message, custom content and buttons come from public
 * fields set before the view is built. createContentView picks one of two layouts from the
 * "isMultiLinesButton" argument and reveals only the parts whose text or resource is set. It then
 * applies the skin. onClick runs the callback for the positive button and dismisses for every
 * button.
 */
package com.zenlelor.library.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import callback.DialogCallback;

import com.zenlelor.library.activity.base.BaseBottomSheetDialog;

import skin.SkinManager;

import screen.DpUtils;

public class DialogCommonMaterialDialog extends BaseBottomSheetDialog implements View.OnClickListener {
    public DialogCallback callback;
    public String title;
    public String message;
    /**
     * Layout resource inflated into the custom container; 0 means no custom content.
     */
    public int customLayoutRes;
    public String negativeText;
    public String positiveText;


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        int viewId;
        // Missing arguments or a false flag fall back to the standard layout.
        if (arguments != null && arguments.getBoolean("isMultiLinesButton", false)) {
            viewId = R.layout.dialog_common_multilines_button;
        } else {
            viewId = R.layout.dialog_common_material_dialog;
        }
        View view = inflater.inflate(viewId, container, false);

        boolean hasTitleOrMessage = false;
        if (!TextUtils.isEmpty(title)) {
            hasTitleOrMessage = true;
            TextView textView = view.findViewById(R.id.common_dialog_title);
            textView.setText(title);
            textView.setVisibility(View.VISIBLE);
        }
        TextView textView = view.findViewById(R.id.common_dialog_msg);
        if (!TextUtils.isEmpty(message)) {
            hasTitleOrMessage = true;
            textView.setText(message);
            textView.setVisibility(View.VISIBLE);
        }
        // With a title or a message present, the top padding becomes 24 dp, while the other sides
        // keep the layout's values.
        if (hasTitleOrMessage) {
            int pl = view.getPaddingStart();
            int pr = view.getPaddingEnd();
            int pb = view.getPaddingBottom();
            int pt = DpUtils.dp2px(view.getContext(), 24);
            view.setPadding(pl, pt, pr, pb);
        }

        if (customLayoutRes != 0) {
            FrameLayout frameLayout = view.findViewById(R.id.common_dialog_custom_container);
            // Inflated with no parent, so FrameLayout gives it default layout parameters instead
            // of those in its XML root.
            View contentView = inflater.inflate(customLayoutRes, null);
            frameLayout.addView(contentView);
            frameLayout.setVisibility(View.VISIBLE);
        }
        boolean hasButton = false;
        if (!TextUtils.isEmpty(negativeText)) {
            TextView negative = view.findViewById(R.id.common_dialog_negative);
            negative.setText(negativeText);
            negative.setOnClickListener(this);
            negative.setVisibility(View.VISIBLE);
            hasButton = true;
        }
        if (!TextUtils.isEmpty(null)) {
            TextView negative = view.findViewById(R.id.common_dialog_neutral);
            negative.setText(null);
            negative.setOnClickListener(this);
            negative.setVisibility(View.VISIBLE);
            hasButton = true;
        }
        if (!TextUtils.isEmpty(positiveText)) {
            TextView positive = view.findViewById(R.id.common_dialog_positive);
            positive.setText(positiveText);
            positive.setOnClickListener(this);
            positive.setVisibility(View.VISIBLE);
            hasButton = true;
        }
        // The button row is shown only when at least one button has text.
        if (hasButton) {
            View buttons = view.findViewById(R.id.common_dialog_button_container);
            buttons.setVisibility(View.VISIBLE);
        }
        SkinManager.getInstance().applySkin(view);
        // Runs after applySkin so the skin does not overwrite it: a message without a title takes
        // the theme color.
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            int primary_color = SkinManager.getInstance().getThemeColor(activity);
            textView.setTextColor(primary_color);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_dialog_negative) {
            dismissSafely();
        } else if (id == R.id.common_dialog_neutral) {
            dismissSafely();
        } else if (id == R.id.common_dialog_positive) {
            // The callback is optional and runs before dismissal. Negative, neutral and any other
            // clicks just dismiss.
            if (callback != null) {
                callback.onPositive();
            }
            dismissSafely();
        } else {
            dismissSafely();
        }
    }
}
