package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.entity.EdgeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ColorPickerDialog;
import app.dialog.RenameDialog;
import data.EdgeRepository;
import equalizer.fragment.BassFragment;
import equalizer.fragment.LibraryFragment;
import equalizer.fragment.SlidingMenuFragment;
import util.AppState;

/** The other version's pages, side menu and edge colour dialogs, shown in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    private static EqualizerActivity main() {
        AppState.getInstance().setOnboarded(true);
        return Robolectric.buildActivity(EqualizerActivity.class).setup().get();
    }

    @Test
    public void libraryPagesAndSideMenuOpen() {
        EqualizerActivity activity = main();
        LibraryFragment library = LibraryFragment.newInstance(0);
        SlidingMenuFragment menu = new SlidingMenuFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, library)
                .replace(R.id.main_fragment_drawer, menu)
                .commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        boolean bassPage = false;
        for (Fragment page : library.getChildFragmentManager().getFragments()) {
            bassPage |= page instanceof BassFragment && page.getView() != null;
        }
        assertTrue(bassPage);
        assertNotNull(menu.getView());
    }

    /**
     * A typed hex code sets the picked colour, which is stored as a new edge colour; its rename
     * refuses an empty or taken name and renames the stored row.
     */
    @Test
    public void edgeColourPickedStoredAndRenamed() throws Exception {
        EqualizerActivity activity = main();
        EdgeEntity red = new EdgeEntity();
        red.setName("Red");
        red.setColor(0xFFFF0000);
        ColorPickerDialog picker = ColorPickerDialog.newInstance(red, 0);
        picker.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        EditText hex = picker.requireView().findViewById(R.id.cpv_hex);
        hex.requestFocus();
        hex.setText("#00FF00");
        picker.requireView().findViewById(R.id.dialog_button_select).performClick();
        assertTrue(EdgeRepository.getInstance().isNameExist("Red"));

        EdgeEntity blue = new EdgeEntity();
        blue.setName("Blue");
        EdgeRepository.getInstance().add(blue);
        RenameDialog rename = RenameDialog.newInstance(red);
        rename.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        EditText name = rename.requireView().findViewById(R.id.dialog_edittext);
        name.setText(" ");
        rename.requireView().findViewById(R.id.dialog_button_rename).performClick();
        assertEquals(activity.getString(R.string.zenlelor_edit_input_error), ShadowToast.getTextOfLatestToast());
        name.setText("Blue");
        rename.requireView().findViewById(R.id.dialog_button_rename).performClick();
        assertEquals(activity.getString(R.string.name_exist), ShadowToast.getTextOfLatestToast());
        name.setText("Rose");
        rename.requireView().findViewById(R.id.dialog_button_rename).performClick();
        for (int i = 0; i < 250 && !EdgeRepository.getInstance().isNameExist("Rose"); i++) {
            Thread.sleep(20);
        }
        assertTrue(EdgeRepository.getInstance().isNameExist("Rose"));
        assertFalse(EdgeRepository.getInstance().isNameExist("Red"));
        assertEquals(0xFF00FF00, red.getColor());
    }
}
