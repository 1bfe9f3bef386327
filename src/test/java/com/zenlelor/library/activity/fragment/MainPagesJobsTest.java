/*
 * Drives the main screen's pager pages after a normal start: the bass page's band sliders, dial
 * and effect saving, the volume levels and their maximum warning, the volume page's banner room,
 * the control bar's track display, and the effect list's picking, renaming and deleting. start()
 * resets the click debounce and builds the activity before each test. page() moves the pager and
 * finds the page's fragment, while touch(), find() and effectList() reach the views inside it. The
 * clock is stepped a second before each debounced click. Results that arrive later are polled for,
 * with the main looper idled between tries.
 */
package com.zenlelor.library.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.dialog.DialogEditSave;
import com.zenlelor.library.service.EqualizerService;
import com.zenlelor.library.view.CircularSeekBar;
import com.zenlelor.library.view.EqualizerSingleGroup;
import com.zenlelor.library.view.SeekBarEffect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import equalizer.EqualizerSettings;
import k1.VolumeTable;
import manager.PlayerManager;
import util.AppState;
import util.Preferences;

/** The main screen's pages, from the started activity: band sliders, dials and volume levels. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesJobsTest {

    /**
     * Set by start() before each test and shared by the helpers.
     */
    private EqualizerActivity activity;
    private FragmentLibrary library;

    @Before
    public void start() throws Exception {
        // The debounce's last click time is process-wide; each test's clock starts afresh.
        java.lang.reflect.Field lastClick = screen.DpUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        AppState.getInstance().setOnboarded(true);
        activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        library = (FragmentLibrary) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // The pager's pre-draw is fired so the library chooses its page and creates the page
        // fragments.
        library.requireView().findViewById(R.id.main_pager).getViewTreeObserver().dispatchOnPreDraw();
    }

    /**
     * The pager is moved to the position and idled so that page's fragment is attached. The
     * fragment is then picked by type, taking the first match among the library's child fragments.
     */
    private <T extends Fragment> T page(Class<T> type, int position) {
        ((ViewPager) library.requireView().findViewById(R.id.main_pager)).setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : library.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * A tap: a down and an up at the same point and time, with no move between.
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A depth-first search that returns the root itself if it matches, otherwise the first match
     * among the children in index order, or null when nothing matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Dragging a band to its top sets +15 dB on that band of the Equalizer and names the effect
     * "user defined"; its save icon then saves it under a name, refusing an empty or taken one.
     */
    @Test
    public void bandSliderSetsItsBandLevelAndTheEffectIsSaved() throws Exception {
        View bass = page(FragmentBass.class, 1).requireView();
        RecyclerView bands = bass.findViewById(R.id.equalizer_recycler_view);
        // The band list is laid out at 1000 by 600 so it creates its rows; find() then returns the
        // first band slider.
        bands.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        bands.layout(0, 0, 1000, 600);
        SeekBarEffect band = find(bands, SeekBarEffect.class);
        band.setEnabled(true);
        // The bar is enabled before a tap at x=1, y=0, its top edge. A level of 1500 in the
        // platform Equalizer's millibel units is +15 dB, and the effect's name then reads "user
        // defined".
        touch(band, 1, 0);
        short index = (short) band.getMarkIndex();
        assertEquals(1500, EqualizerSettings.getInstance().equalizer.getBandLevel(index));
        assertEquals(activity.getString(R.string.zenlelor_effect_user_defined),
                ((TextView) bass.findViewById(R.id.equalizer_effect_name)).getText().toString());

        // Under Robolectric this advances the paused clock by a second, which clears the debounce
        // before the save icon is clicked.
        SystemClock.sleep(1000);
        bass.findViewById(R.id.equalizer_effect_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogEditSave save = null;
        // Scans the activity's fragments for the save dialog; the last match is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogEditSave) {
                save = (DialogEditSave) f;
            }
        }
        EditText name = save.requireView().findViewById(R.id.dialog_edittext);
        // Two spaces count as empty and bring the input-error toast. The name of the first stored
        // effect brings the name-exists toast and leaves the dialog open. "Mine" is then accepted.
        name.setText("  ");
        save.requireView().findViewById(R.id.common_dialog_positive).performClick();
        assertEquals(activity.getString(R.string.zenlelor_edit_input_error), ShadowToast.getTextOfLatestToast());
        name.setText(PlayerManager.getInstance().getEffects().get(0).name);
        save.requireView().findViewById(R.id.common_dialog_positive).performClick();
        assertEquals(activity.getString(R.string.name_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(save.isAdded());
        name.setText("Mine");
        save.requireView().findViewById(R.id.common_dialog_positive).performClick();
        // The save is not seen at once, so the name is polled up to 250 times at 20 ms, idling
        // each round so anything posted back to the main thread runs.
        for (int i = 0; i < 250 && !PlayerManager.getInstance().containsName("Mine"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(PlayerManager.getInstance().containsName("Mine"));
    }

    /** Touching the bass dial sets the BassBoost strength and the dial's percent follows. */
    @Test
    public void bassDialSetsStrength() {
        View bass = page(FragmentBass.class, 1).requireView();
        CircularSeekBar dial = bass.findViewById(R.id.equalizer_bass_rotate);
        dial.setEnabled(true);
        // The dial is laid out at 200 by 200, so (100, 0) is its top centre.
        dial.layout(0, 0, 200, 200);
        // straight up is the middle of the track
        touch(dial, 100, 0);
        // The bass strength must equal the dial's progress/max, the progress must be above 0, and
        // the percent label must read the progress followed by "%".
        assertEquals(dial.getProgress() / (float) dial.getMax(), PlayerManager.getInstance().getBassStrength(), 0.001f);
        assertNotEquals(0, dial.getProgress());
        assertEquals(dial.getProgress() + "%", ((TextView) bass.findViewById(R.id.equalizer_bass_percent)).getText().toString());
    }

    /**
     * A level sets the media volume and the boost; the maximum asks first, and only OK applies it
     * (and is not asked again).
     */
    @Test
    public void volumeLevelsAndTheMaxWarning() {
        View volume = page(FragmentBaseVolume.class, 0).requireView();
        EqualizerSingleGroup levels = volume.findViewById(R.id.volume_group_container);
        // Clicking the third level, index 2, pairs with VolumeTable.getValues(2, STANDARD).
        // Element 0 is checked against the volume within 0.07 and element 1 against the amplifier
        // within 0.001.
        levels.items.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        float[] sixty = VolumeTable.getValues(2, VolumeTable.STANDARD);
        assertEquals(sixty[0], PlayerManager.getInstance().getVolume(), 0.07f);
        assertEquals(sixty[1], PlayerManager.getInstance().getAmplifier(), 0.001f);

        // The last item is the maximum. Its first click shows DialogMaxVolume and leaves the
        // amplifier at the third level's value until OK is pressed, after which volume and
        // amplifier are both 1.
        int max = levels.items.size() - 1;
        levels.items.get(max).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment warning = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogMaxVolume");
        assertNotNull(warning);
        assertEquals(sixty[1], PlayerManager.getInstance().getAmplifier(), 0.001f);
        warning.requireView().findViewById(R.id.dialog_button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, PlayerManager.getInstance().getVolume(), 0.001f);
        assertEquals(1f, PlayerManager.getInstance().getAmplifier(), 0.001f);

        // Level 0 is clicked first, so the next click moves up to the maximum again. This time no
        // warning fragment appears.
        levels.items.get(0).performClick();
        levels.items.get(max).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogMaxVolume"));
    }

    /** A banner's height makes room for it under the volume page; with none, no room is kept. */
    @Test
    public void volumePageKeepsRoomForABannerOnly() {
        FragmentBaseVolume volume = page(FragmentBaseVolume.class, 0);
        View holder = volume.requireView().findViewById(R.id.banner_place_holder);
        // With no banner height given, the holder starts GONE; updateBannerHeight(120) shows it at
        // that height.
        assertEquals(View.GONE, holder.getVisibility());
        volume.updateBannerHeight(120);
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertEquals(120, holder.getLayoutParams().height);
    }

    /**
     * The control bar shows the track a player announces and its play state; without a media
     * session to send keys to, play opens the chosen player.
     */
    @Test
    public void controlBarShowsTheTrackAndPlayOpensThePlayer() throws Exception {
        // The service is created before the metachanged broadcast is sent. The broadcast's track,
        // artist and playing extras then appear on the control bar: title, artist, the flipper on
        // child 1 and the play button selected.
        Robolectric.buildService(EqualizerService.class).create();
        Intent meta = new Intent("com.android.music.metachanged")
                .putExtra("track", "Song").putExtra("artist", "Band").putExtra("playing", true);
        activity.sendBroadcast(meta);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentControl01 control = page(FragmentControl01.class, 0);
        assertEquals("Song", control.titleText.getText().toString());
        assertEquals("Band", control.artistText.getText().toString());
        assertEquals(1, control.flipper.getDisplayedChild());
        assertTrue(control.playPauseButton.isSelected());

        // A launcher activity is registered for the fake player package and that package is stored
        // as the chosen player. A play click after the debounce must then start an activity in
        // that package.
        Intent launch = new Intent(Intent.ACTION_MAIN).setClassName("org.example.player", "org.example.player.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launch.getComponent());
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launch.getComponent(),
                new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        Preferences.getInstance().setMusicPlayerPackage("org.example.player");
        SystemClock.sleep(1000);
        control.playPauseButton.performClick();
        Intent started = null;
        // The started intent is polled for up to 250 times at 20 ms, idling between tries, since
        // the launch is not seen at once.
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals("org.example.player", started.getComponent().getPackageName());
    }

    /**
     * Returns the first fragment of the type in the activity's fragment manager, or fails the test
     * naming the type.
     */
    private <T extends Fragment> T shownDialog(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * The debounce is cleared before the effect name is clicked, which opens the activity's effect
     * popup. Its list is measured unspecified and laid out 3000 tall, so every row exists as a
     * child that can be clicked by index.
     */
    private android.widget.ListView effectList(View bass) {
        SystemClock.sleep(1000);
        bass.findViewById(R.id.equalizer_effect_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView list = activity.effectPopup.popupWindow.getContentView().findViewById(R.id.popup_content);
        list.measure(0, 0);
        list.layout(0, 0, 500, 3000);
        return list;
    }

    /** Another effect picked in the effect list shows in the service's posted notification. */
    @Test
    public void pickedEffectShowsInTheNotification() {
        // The service is created and kept so its last foreground notification can be read. The
        // notification's big view is built with apply() so its effect name can be compared with
        // the newly picked current effect's name.
        EqualizerService service = Robolectric.buildService(EqualizerService.class).create().get();
        android.widget.ListView list = effectList(page(FragmentBass.class, 1).requireView());
        int before = app.audio.EffectManager.getInstance().getCurrentEffect().id;
        // Picking the fourth row must change the current effect's id from the one read just
        // before.
        list.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(before, app.audio.EffectManager.getInstance().getCurrentEffect().id);
        View shown = shadowOf(service).getLastForegroundNotification().bigContentView.apply(service, null);
        assertEquals(app.audio.EffectManager.getInstance().getCurrentEffect().getName(activity),
                ((TextView) shown.findViewById(R.id.notify_effect_name)).getText().toString());
    }

    /**
     * Long-pressing a preset in the effect list adds a renamed copy (a taken name refused); the
     * user's own effect is renamed, and then deleted.
     */
    @Test
    public void effectsAreRenamedAndDeletedFromTheEffectList() {
        View bass = page(FragmentBass.class, 1).requireView();
        // The second stored effect's name is taken as the copy's first name, so the name is sure
        // to be taken and is refused.
        String preset = PlayerManager.getInstance().getEffects().get(1).name;
        effectList(bass).getChildAt(1).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.zenlelor.library.dialog.DialogRenameEffect copy = shownDialog(com.zenlelor.library.dialog.DialogRenameEffect.class);
        EditText copyName = copy.requireView().findViewById(R.id.dialog_edittext);
        copyName.setText(preset);
        copy.requireView().findViewById(R.id.common_dialog_positive).performClick();
        assertEquals(activity.getString(R.string.name_exist), ShadowToast.getTextOfLatestToast());
        copyName.setText("Mine");
        copy.requireView().findViewById(R.id.common_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayerManager.getInstance().containsName("Mine"));

        // Two rounds, each reopening the effect list. A row is long-pressed if its text starts
        // with "Mine" or equals "Yours", which finds the copy in both rounds. The rename round
        // names it "Yours" and checks the page's effect name. The delete round confirms in the
        // common dialog and checks the name is gone.
        for (String action : new String[]{"rename", "delete"}) {
            android.widget.ListView list = effectList(bass);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each row of the popup list is read as a TextView to match on its shown name.
                TextView row = (TextView) list.getChildAt(i);
                if (row.getText().toString().startsWith("Mine") || row.getText().toString().equals("Yours")) {
                    row.performLongClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            DialogEditSave edit = shownDialog(DialogEditSave.class);
            if (action.equals("rename")) {
                ((EditText) edit.requireView().findViewById(R.id.dialog_edittext)).setText("Yours");
                edit.requireView().findViewById(R.id.common_dialog_positive).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(PlayerManager.getInstance().containsName("Yours"));
                assertEquals("Yours", ((TextView) bass.findViewById(R.id.equalizer_effect_name)).getText().toString());
            } else {
                edit.requireView().findViewById(R.id.dialog_button_delete).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                shownDialog(com.zenlelor.library.dialog.DialogCommonMaterialDialog.class)
                        .requireView().findViewById(R.id.common_dialog_positive).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(PlayerManager.getInstance().containsName("Yours"));
            }
        }
    }
}
