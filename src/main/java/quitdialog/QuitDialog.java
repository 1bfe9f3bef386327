package quitdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import common.Container;

import player.DialogStyle;

/**
 * Asks whether to quit. Exit runs the container's action; Cancel only closes. An exit ad view, when
 * given, is shown above the buttons. current is the quit dialog being shown, so that only one is
 * tracked.
 */
public class QuitDialog extends Dialog implements View.OnClickListener {
    public static QuitDialog current;
    private final Container container;

    public QuitDialog(Activity activity, Container container, View adView) {
        super(activity);
        this.container = container;
        setContentView(R.layout.dialog_quit);
        boolean light = ((DialogStyle) container.config).light;
        View root = findViewById(R.id.quit_root);
        root.setBackgroundColor(light ? 0xFFFFFFFF : 0xFF3C3F4B);
        ((TextView) findViewById(R.id.quit_message)).setTextColor(light ? 0xFF212121 : 0xFFFFFFFF);
        if (adView != null) {
            ((ViewGroup) findViewById(R.id.quit_ad_container)).addView(adView);
        }
        findViewById(R.id.quit_cancel).setOnClickListener(this);
        findViewById(R.id.quit_exit).setOnClickListener(this);
    }

    public static void dismissCurrent() {
        if (current != null) {
            if (current.isShowing()) {
                current.dismiss();
            }
            current = null;
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.quit_exit && container.action != null) {
            ((Runnable) container.action).run();
        }
    }
}
