package advtest;

import android.view.View;

import ads.AdManager;
import audio.volume.booster.sound.equalizer.R;
import com.prisario.test.ActivityAdvTest;

/**
 * Clicks of the ad test screen, told apart by kind: 0 back, 1 opens the test page (flipper child
 * 1), 2 runs an ad request through AdManager and writes its outcome to the result view.
 */
public final class AdvTestClickListener implements View.OnClickListener {
    private final ActivityAdvTest activity;
    private final int kind;

    public AdvTestClickListener(ActivityAdvTest activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                activity.flipper.setDisplayedChild(1);
                break;
            case 2:
                // The action runs when no ad follows the loading screen.
                AdManager.getInstance().showAdLoading(activity,
                        () -> activity.resultView.setText(R.string.adv_test_no_ad));
                break;
            default:
                break;
        }
    }
}
