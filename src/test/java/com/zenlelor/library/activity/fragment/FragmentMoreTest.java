/*
 * Covers the side menu's rows. drawer() builds the activity and returns the drawer fragment's
 * view. click() advances the clock a second, clicks a row by id and idles, and a test then checks
 * the next started screen via next(), the dialog fragment shown via shown(), or the setting
 * stored. Rows that need a permission (overlay, record audio) are clicked once without it to show
 * the request and again with it to switch. The floating window is read from the window manager's
 * view list through windows().
 */
package com.zenlelor.library.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.ActivityEdgeLighting;
import com.zenlelor.library.activity.ActivityPreset;
import com.zenlelor.library.activity.ActivitySettings;
import com.zenlelor.library.activity.ActivityThemeGuide;
import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.dialog.DialogBoostMax;
import com.zenlelor.library.dialog.DialogFloatingPermission;
import com.zenlelor.library.dialog.DialogMusicPlayerList;
import com.zenlelor.library.dialog.DialogRecordPermission;
import com.zenlelor.library.dialog.DialogWidget;
import com.zenlelor.library.service.EqualizerService;
import com.zenlelor.library.view.EqualizerSingleGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import boost.BoostMaxLevels;
import gain.BoostMaxSettings;
import equalizer.EqualizerSettings;
import manager.PlayerManager;
import quitdialog.QuitDialog;
import util.AppState;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class FragmentMoreTest {

    /**
     * Set by drawer() at the start of each test; next(), windows() and the tests read it.
     */
    private EqualizerActivity activity;

    /**
     * The static lastClickTime is reset to 0 through reflection, so the first click of a test is
     * not dropped for coming too soon after a click in an earlier test. The returned view belongs
     * to the fragment in main_fragment_drawer.
     */
    private View drawer() throws Exception {
        // The debounce's last click time is process-wide; each test's clock starts afresh.
        java.lang.reflect.Field lastClick = screen.DpUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        AppState.getInstance().setOnboarded(true);
        activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_drawer).requireView();
    }

    /** Rows are debounced: each click comes a second after the one before. */
    private void click(View drawer, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        drawer.findViewById(id).performClick();
        // The idle runs what the click posted, such as the transaction that adds a dialog
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes one started-activity intent off the shadow's queue, so in
     * rowsOpenTheirScreens each call pairs with the click just before it. It throws
     * NullPointerException if the click started nothing.
     */
    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        View drawer = drawer();
        click(drawer, R.id.sliding_setting);
        assertEquals(ActivitySettings.class.getName(), next());
        click(drawer, R.id.sliding_preset);
        assertEquals(ActivityPreset.class.getName(), next());
        click(drawer, R.id.sliding_lighting);
        assertEquals(ActivityEdgeLighting.class.getName(), next());
        click(drawer, R.id.sliding_theme);
        assertEquals(ActivityThemeGuide.class.getName(), next());
        click(drawer, R.id.sliding_widget);
        // The widget row shows DialogWidget in the activity's own fragment manager rather than
        // starting an activity.
        View widget = shown(activity.getSupportFragmentManager(), DialogWidget.class).requireView();
        // the arrows are dark on the dialog's white card
        android.widget.ImageView next = widget.findViewById(R.id.dialog_widget_right);
        // The arrow's tint list, resolved for its current drawable state with 0 as the fallback,
        // must give opaque black.
        assertEquals(0xFF000000, androidx.core.widget.ImageViewCompat.getImageTintList(next)
                .getColorForState(next.getDrawableState(), 0));
    }

    /** The boost-max row opens its sheet; a level saves it as the loudness maximum. */
    @Test
    public void boostMaxSheetSavesChosenLevel() throws Exception {
        View drawer = drawer();
        click(drawer, R.id.sliding_boost_max);
        DialogFragment sheet = null;
        // Scans the activity's fragments for the boost-max sheet; the last match is kept.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogBoostMax) {
                sheet = (DialogFragment) f;
            }
        }
        ViewGroup list = sheet.requireView().findViewById(R.id.dialog_boost_max_list);
        // The fourth row, index 3, must store BoostMaxLevels.levels[3] as the gain, and afterwards
        // the sheet is being removed or is no longer added.
        list.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BoostMaxLevels.levels[3], BoostMaxSettings.getGain());
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }

    /**
     * Returns the first fragment of the type among this manager's own fragments and fails the
     * test, naming the type, when there is none. A dialog held in a child manager needs that child
     * manager passed in, as the floating booster test does.
     */
    private <T extends androidx.fragment.app.Fragment> T shown(androidx.fragment.app.FragmentManager manager, Class<T> type) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The player row lists the installed players; the one picked is kept. */
    @Test
    public void musicPlayerRowKeepsThePickedPlayer() throws Exception {
        // A fake player that answers the music-player intent is registered with the package
        // manager before the activity is built, so the player list built from that intent contains
        // it.
        android.content.pm.ResolveInfo player = new android.content.pm.ResolveInfo();
        player.activityInfo = new android.content.pm.ActivityInfo();
        player.activityInfo.packageName = "org.example.player";
        player.activityInfo.name = "org.example.player.Main";
        player.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        player.activityInfo.applicationInfo.packageName = "org.example.player";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new android.content.Intent(android.provider.MediaStore.INTENT_ACTION_MUSIC_PLAYER), player);
        View drawer = drawer();
        click(drawer, R.id.sliding_music_player);
        DialogMusicPlayerList list = shown(activity.getSupportFragmentManager(), DialogMusicPlayerList.class);
        RecyclerView players = list.requireView().findViewById(R.id.dialog_rv);
        // measure(0, 0) leaves both sizes unspecified; the 500 by 500 layout then makes the first
        // row exist as child 0, so it can be clicked.
        players.measure(0, 0);
        players.layout(0, 0, 500, 500);
        players.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("org.example.player", Preferences.getInstance().getMusicPlayerPackage());
    }

    /**
     * The views the app has added to the window manager, read through Robolectric's window manager
     * shadow; the floating window is taken as the last one added.
     */
    private java.util.List<View> windows() {
        return ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                activity.getApplicationContext().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
    }

    /** Without overlay permission the row asks for it; with it the window shows and follows volume and boost. */
    @Test
    public void floatingBoosterAsksForPermissionThenShowsTheWindow() throws Exception {
        View drawer = drawer();
        // With no overlay permission granted, the row shows DialogFloatingPermission, which lives
        // in the drawer fragment's child manager rather than the activity's.
        click(drawer, R.id.sliding_floating_booster);
        shown(activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_drawer).getChildFragmentManager(),
                DialogFloatingPermission.class);

        // Once overlays are allowed, the same row turns its switch on and adds the floating text
        // window.
        ShadowSettings.setCanDrawOverlays(true);
        click(drawer, R.id.sliding_floating_booster);
        assertTrue(((android.widget.CompoundButton) drawer.findViewById(R.id.sliding_floating_booster_switch)).isChecked());
        java.util.List<View> windows = windows();
        TextView window = (TextView) windows.get(windows.size() - 1);

        View library = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container).requireView();
        // The pager's pre-draw makes the library choose its page, so the volume group exists; its
        // third level then shows as 60 volume and 0 boost in the floating_booster_values format.
        library.findViewById(R.id.main_pager).getViewTreeObserver().dispatchOnPreDraw();
        ((EqualizerSingleGroup) library.findViewById(R.id.volume_group_container)).items.get(2).performClick();
        assertEquals(activity.getString(R.string.floating_booster_values, 60, 0), window.getText().toString());
        // a boost set elsewhere shows once the service's float window helper hears of the play state
        Robolectric.buildService(EqualizerService.class).create();
        // An amplifier of 0.5 appears as 50 in the window's second number once the play-state
        // event has been posted.
        PlayerManager.getInstance().setAmplifier(0.5f, 0);
        i3.Bus.getInstance().post(new common.media.player.event.PlayStateEvent(true));
        assertEquals(activity.getString(R.string.floating_booster_values, 60, 50), window.getText().toString());
        // switched off again, the window goes
        click(drawer, R.id.sliding_floating_booster);
        // windows() is read afresh, since switching off takes the window out of the manager's
        // list.
        assertFalse(windows().contains(window));
    }

    /** The bands switch changes the equalizer's mode; quit's exit ends the activity and the service. */
    @Test
    public void bandsSwitchAndQuit() throws Exception {
        View drawer = drawer();
        // The mode is read before the click. The assertion expects 1 - mode afterwards, so a mode
        // of 0 becomes 1 and 1 becomes 0.
        int mode = EqualizerSettings.getInstance().mode;
        click(drawer, R.id.sliding_equalizer_bands);
        assertEquals(1 - mode, EqualizerSettings.getInstance().mode);

        click(drawer, R.id.sliding_quit);
        // QuitDialog.current is the dialog the quit row showed. Its exit button must finish the
        // activity and stop EqualizerService, which is read back as the next stopped service.
        assertTrue(QuitDialog.current.isShowing());
        QuitDialog.current.findViewById(R.id.quit_exit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(EqualizerService.class.getName(), shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Without record permission the visualizer row opens the open sidebar's permission sheet, whose
     * allow asks with code 12620; the grant turns the visualizer on, and the row then switches it.
     */
    @Test
    public void visualizerRowAsksForRecordPermissionThenSwitches() throws Exception {
        View drawer = drawer();
        // Opened without animation, so the sidebar is open at once when the row is clicked.
        activity.sidebarHost.openDrawer(androidx.core.view.GravityCompat.START, false);
        click(drawer, R.id.sliding_visualizer);
        DialogRecordPermission sheet = shown(activity.getSupportFragmentManager(), DialogRecordPermission.class);
        // The sheet's allow button is clicked through click(), so it also gets a clock step past
        // the debounce.
        click(sheet.requireView(), R.id.allow);
        assertEquals(12620, shadowOf(activity).getLastRequestedPermission().requestCode);

        // The permission is granted in the application shadow, and the result callback is called
        // directly with the same code and a granted result. The row's switch and the visualizer
        // must then both be on.
        shadowOf(activity.getApplication()).grantPermissions(EqualizerActivity.RECORD_PERMISSION);
        activity.onRequestPermissionsResult(12620, new String[]{EqualizerActivity.RECORD_PERMISSION},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(((android.widget.CompoundButton) drawer.findViewById(R.id.sliding_visualizer_switch)).isChecked());
        assertTrue(PlayerManager.getInstance().isVisualizerEnabled());
        // with the permission the row switches it
        click(drawer, R.id.sliding_visualizer);
        assertFalse(PlayerManager.getInstance().isVisualizerEnabled());
    }

    /** Opening the sidebar fills the lighting row's strip with the edge colours in use. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lightingRowShowsTheEdgeColoursInUse() throws Exception {
        // the colour table is process-wide: earlier tests' colours go first
        database.ColorTabDatabase.getInstance().getDatabase().delete(database.ColorTabDatabase.TABLE, null, null);
        // One green colour is stored and custom colours are turned on before the activity is
        // built, so the sidebar's strip has just that colour to show.
        entity.ColorEntity green = new entity.ColorEntity();
        green.name = "Green";
        green.color = 0xFF00FF00;
        repository.ColorRepository.getInstance().add(green);
        app.equalizer.ui.EqualizerPreferences.getInstance().setCustomColor(true);
        View drawer = drawer();
        activity.sidebarHost.openDrawer(androidx.core.view.GravityCompat.START, false);
        View strip = drawer.findViewById(R.id.color_preView);
        // The strip is laid out at 100 by 8 and drawn into a bitmap of the same size using native
        // graphics; its centre pixel at (50, 4) must be the stored green.
        strip.layout(0, 0, 100, 8);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(100, 8, android.graphics.Bitmap.Config.ARGB_8888);
        strip.draw(new android.graphics.Canvas(bitmap));
        assertEquals(0xFF00FF00, bitmap.getPixel(50, 4));
    }
}
