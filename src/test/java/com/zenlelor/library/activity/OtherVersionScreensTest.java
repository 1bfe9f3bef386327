/*
 * Drives the main EqualizerActivity with a second set of screens placed into its fragment
 * containers or shown over it: the library pages and side menu, the volume pages' boost bar, the
 * widget tips, the progress dialog, and the edge colour picker and rename dialogs. Each test
 * builds a fresh activity through main() and idles the main looper after each UI action, so
 * fragment transactions and posted work have run before the assertions. Results are read back from
 * the singletons the screens write to (PlayerManager, EqualizerPreferences, EdgeRepository), so a
 * test first sets the values its checks compare against.
 */
package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.entity.EdgeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ColorPickerDialog;
import app.dialog.RenameDialog;
import app.dialog.WidgetTipsDialog;
import app.equalizer.ui.EqualizerPreferences;
import com.zenlelor.library.view.HorizontalSeekBar;
import data.EdgeRepository;
import dialog.ProgressDialog;
import equalizer.fragment.BassFragment;
import equalizer.fragment.LibraryFragment;
import equalizer.fragment.SlidingMenuFragment;
import manager.PlayerManager;
import util.AppState;

/** The other version's pages, side menu and edge colour dialogs, shown in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    /**
     * The onboarded flag is set before the activity is built, so it is already in place when the
     * lifecycle runs; setup() takes the activity through create, start and resume, so its views
     * exist on return.
     */
    private static EqualizerActivity main() {
        AppState.getInstance().setOnboarded(true);
        return Robolectric.buildActivity(EqualizerActivity.class).setup().get();
    }

    @Test
    public void libraryPagesAndSideMenuOpen() {
        EqualizerActivity activity = main();
        LibraryFragment library = LibraryFragment.newInstance(0);
        SlidingMenuFragment menu = new SlidingMenuFragment();
        // Both containers are replaced in one transaction, and commitNow attaches the fragments at
        // once. The idle that follows lets the library's own child pages attach, so the scan below
        // can find them.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, library)
                .replace(R.id.main_fragment_drawer, menu)
                .commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        BassFragment bassPage = null;
        // Only pages that already have a view are taken, so pages that are listed but not yet
        // created are skipped; if several BassFragments qualify, the last one listed is kept.
        for (Fragment page : library.getChildFragmentManager().getFragments()) {
            if (page instanceof BassFragment && page.getView() != null) {
                bassPage = (BassFragment) page;
            }
        }
        assertNotNull(bassPage);
        assertNotNull(menu.getView());

        // a banner's height makes room for it on the volume and bass pages
        library.onSeekPages(0, 120);
        // Page 0 from getPageFragment and the bass page found above are checked alike: each holder
        // must turn VISIBLE and take the 120 passed as the second argument of onSeekPages.
        for (Fragment page : new Fragment[]{library.getPageFragment(0), bassPage}) {
            View holder = page.requireView().findViewById(R.id.banner_place_holder);
            assertEquals(View.VISIBLE, holder.getVisibility());
            assertEquals(120, holder.getLayoutParams().height);
        }
    }

    /**
     * A down, a move and an up at y=20 with one shared timestamp, which is the vertical middle of
     * the 40-pixel bar laid out by the caller. The final idle runs whatever the bar's listeners
     * posted. For example, a drag from 500 to 250 on a 1000-wide bar ends a quarter of the way
     * along.
     */
    private static void drag(View bar, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On the second and third volume pages the boost bar sets the boost and leaves the volume; at
     * full boost its maximum asks once, and the accepted maximum is full boost.
     */
    @Test
    public void volumePagesBoostBarSetsTheBoost() {
        // Page sets 1 and 2 each get a fresh activity and library, so the warning dialog and
        // fragments from the first pass do not carry into the second.
        for (int target = 1; target <= 2; target++) {
            EqualizerActivity activity = main();
            LibraryFragment library = LibraryFragment.newInstance(target);
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment_container, library).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            HorizontalSeekBar bar = library.getPageFragment(0).requireView().findViewById(R.id.volume_boost_progress);
            // Without a layout the bar has zero width. At 1000 by 40, a touch's x maps onto the
            // bar's progress range.
            bar.layout(0, 0, 1000, 40);
            // The volume is fixed first and then read back, so the later checks can show that the
            // boost drags leave it where it was.
            PlayerManager.getInstance().setVolume(0.5f, 0);
            float volume = PlayerManager.getInstance().getVolume();
            drag(bar, 500, 250);
            // The amplifier is compared with the bar's own progress/max rather than a fixed
            // number. Whatever progress the drag to x=250 gives, the boost must equal that
            // fraction within 0.01.
            assertEquals(bar.getProgress() / (float) bar.getMax(), PlayerManager.getInstance().getAmplifier(), 0.01f);
            assertEquals(volume, PlayerManager.getInstance().getVolume(), 0.001f);

            // Arms the one-time warning that a first click at maximum volume brings up.
            EqualizerPreferences.getInstance().setFirstClickMaxVolume(true);
            PlayerManager.getInstance().setAmplifier(1f, 4); // source 4 leaves the bar where it was
            // x=1000 is the bar's right edge, its maximum. With the flag armed, that shows the
            // fragment tagged DialogMaxVolume, and its OK button accepts the maximum.
            drag(bar, 1000, 1000);
            DialogFragment warning = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogMaxVolume");
            warning.requireView().findViewById(R.id.dialog_button_ok).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After OK the boost is exactly full, while the volume still equals the value read
            // before the first drag.
            assertEquals(1f, PlayerManager.getInstance().getAmplifier(), 0.001f);
            assertEquals(volume, PlayerManager.getInstance().getVolume(), 0.001f);
        }
    }

    /** The widget tips' next arrow turns the page, and the tip text follows the page shown. */
    @Test
    public void widgetTipsFollowThePage() {
        EqualizerActivity activity = main();
        WidgetTipsDialog tips = new WidgetTipsDialog();
        // A null tag is passed, so the dialog is reached through the reference kept here rather
        // than looked up by tag; the idle creates its view.
        tips.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // One click on the right arrow moves to the second tip, so the tips text must then be the
        // second tips string.
        tips.requireView().findViewById(R.id.dialog_widget_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.dlg_add_widget_tips_2),
                ((android.widget.TextView) tips.requireView().findViewById(R.id.tips)).getText().toString());
    }

    /** A progress dialog shown over another replaces it and stays; its activity's close removes it. */
    @Test
    public void progressDialogReplacesTheOneShownAndClosesWithItsActivity() {
        EqualizerActivity activity = main();
        // Two calls with the same activity. Each dialog is taken as the latest one shown right
        // after its call, so first and second are the two different dialogs.
        ProgressDialog.showProgress(activity, false);
        Dialog first = ShadowDialog.getLatestDialog();
        ProgressDialog.showProgress(activity, false);
        Dialog second = ShadowDialog.getLatestDialog();
        // The looper is idled before the checks, so any dismissal posted by the second call has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // dismissForActivity closes the dialog still shown for this activity.
        ProgressDialog.dismissForActivity(activity);
        assertFalse(second.isShowing());
    }

    /**
     * A typed hex code sets the picked colour, which is stored as a new edge colour; its rename
     * refuses an empty or taken name and renames the stored row.
     */
    @Test
    public void edgeColourPickedStoredAndRenamed() throws Exception {
        EqualizerActivity activity = main();
        // The entity is opaque red under the name "Red"; it is handed to the picker and later to
        // the rename dialog.
        EdgeEntity red = new EdgeEntity();
        red.setName("Red");
        red.setColor(0xFFFF0000);
        ColorPickerDialog picker = ColorPickerDialog.newInstance(red, 0);
        picker.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        EditText hex = picker.requireView().findViewById(R.id.cpv_hex);
        // The hex field is focused before the text is set, as a tap on it would focus it before
        // typing.
        hex.requestFocus();
        hex.setText("#00FF00");
        picker.requireView().findViewById(R.id.dialog_button_select).performClick();
        // After select, the name "Red" is present in the repository, so the picked colour was
        // stored under the entity's name.
        assertTrue(EdgeRepository.getInstance().isNameExist("Red"));

        EdgeEntity blue = new EdgeEntity();
        blue.setName("Blue");
        // "Blue" is stored first so the rename has a taken name to refuse.
        EdgeRepository.getInstance().add(blue);
        RenameDialog rename = RenameDialog.newInstance(red);
        rename.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = rename.requireView().findViewById(R.id.dialog_edittext);
        // A single space counts as empty and brings the input-error toast, while "Blue" brings the
        // name-exists toast. Each check reads only the latest toast.
        name.setText(" ");
        rename.requireView().findViewById(R.id.dialog_button_rename).performClick();
        assertEquals(activity.getString(R.string.zenlelor_edit_input_error), ShadowToast.getTextOfLatestToast());
        name.setText("Blue");
        rename.requireView().findViewById(R.id.dialog_button_rename).performClick();
        assertEquals(activity.getString(R.string.name_exist), ShadowToast.getTextOfLatestToast());
        name.setText("Rose");
        rename.requireView().findViewById(R.id.dialog_button_rename).performClick();
        // The accepted rename is not seen at once, so the repository is polled up to 250 times at
        // 20 ms, about 5 seconds, stopping as soon as "Rose" is there.
        for (int i = 0; i < 250 && !EdgeRepository.getInstance().isNameExist("Rose"); i++) {
            Thread.sleep(20);
        }
        assertTrue(EdgeRepository.getInstance().isNameExist("Rose"));
        assertFalse(EdgeRepository.getInstance().isNameExist("Red"));
        // The entity object passed in now holds the green typed as #00FF00, so the picker wrote
        // the colour into that same object.
        assertEquals(0xFF00FF00, red.getColor());
    }
}
