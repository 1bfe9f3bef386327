package g1;

import android.view.View;

import com.zenlelor.library.activity.ActivityEdgeLighting;

import lighting.ScreenEffectController;

/**
 * Runs the edge lighting preview only while the screen is in front: resume sets the preview up as
 * saved, registers it with ScreenEffectController (so colour changes reach it) and starts its
 * animation (EdgeLightingView.startSaved), pause stops both.
 */
public class LightingLifecycleHelper {
    private final ActivityEdgeLighting activity;

    /** headerView is the settings header of the screen; the preview is taken from the activity. */
    public LightingLifecycleHelper(ActivityEdgeLighting activity, View headerView) {
        this.activity = activity;
    }

    public void resume() {
        if (activity.getLightingView() != null) {
            activity.getLightingView().startSaved();
        }
    }

    public void pause() {
        if (activity.getLightingView() != null) {
            activity.getLightingView().stopAnimation();
            ScreenEffectController.getInstance().unregister(activity.getLightingView());
        }
    }
}
