/*
 * Each listener is built with a code that fixes which FAQ control it serves; codes other than 0
 * and 1 make a click do nothing.
 */
package listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import audio.volume.booster.sound.equalizer.R;

import com.prisario.equalizer.activity.ActivityFaq;

import screen.DpUtils;

/** Clicks of the FAQ screen: 0 the back arrow closes it, 1 "send feedback" opens a mail app. */
public class FaqClickListener implements View.OnClickListener {
    private final ActivityFaq activity;
    private final int which;

    public FaqClickListener(ActivityFaq activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 0) {
            activity.finish();
        } else if (which == 1) {
            // A bare mailto URI lets the user pick the mail app and the recipient; only the
            // subject is filled in, from the FAQ title.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.faq_title));
            // A toast is shown when no app could be started.
            if (!DpUtils.startActivitySafely(activity, intent)) {
                DpUtils.showToast(activity, R.string.open_permission_failed);
            }
        }
    }
}
