package a9;

import android.view.View;

import com.prisario.adv.shower.ui.SimpleNativeAdActivity;

/**
 * Click listener that runs the action named by its kind on its owner.
 * Kind 6: the close button of the full-screen native ad closes the ad.
 */
public final class ClickAction implements View.OnClickListener {
    private final Object owner;
    private final int kind;

    public ClickAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 6) {
            ((SimpleNativeAdActivity) owner).closeAd();
        }
    }
}
