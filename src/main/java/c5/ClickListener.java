package c5;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.zenlelor.library.activity.EqualizerActivity;

/** A click handler that runs the action its number names for the owning fragment. 12: open the main screen's drawer. */
public class ClickListener implements View.OnClickListener {
    private final Fragment owner;
    private final int action;

    public ClickListener(Fragment owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 12 && owner.getActivity() instanceof EqualizerActivity) {
            ((EqualizerActivity) owner.getActivity()).getDrawerLayout().openDrawer(GravityCompat.START);
        }
    }
}
