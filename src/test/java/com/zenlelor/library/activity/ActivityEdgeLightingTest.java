/*
 * Robolectric tests of the edge-lighting screen. They cover the overlay-permission gate and the
 * service window it drives, the width and speed sliders and their saved values, shape picking, the
 * colour row's add and rename dialogs, and border decorations on the preview. Helpers open the
 * screen from the main screen's drawer, drag a slider with synthetic touches, find a shown dialog
 * fragment, wait for rows filled from other threads, and read one row of drawn pixels.
 */
package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import audio.volume.booster.sound.equalizer.R;

import com.prisario.equalizer.service.EqualizerEdgeService;
import com.zenlelor.library.dialog.DialogColorPicker;
import com.zenlelor.library.dialog.DialogEdgeName;
import com.zenlelor.library.dialog.DialogFloatingPermission;
import com.zenlelor.library.entity.EdgeEntity;
import com.zenlelor.library.view.EdgeLightingView;
import com.zenlelor.library.view.EqualizerSingleGroup2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.equalizer.ui.EqualizerPreferences;
import common.equalizer.core.model.edge.EdgeConfig;
import lighting.ScreenEffectController;
import s1.ShapeRepository;
import util.AppState;

@RunWith(RobolectricTestRunner.class)
public class ActivityEdgeLightingTest {

    /** The lighting screen, opened from the drawer of the started main screen. */
    private static ActivityEdgeLighting fromDrawer() throws Exception {
        // The drawer's click debounce keeps the last click time of earlier tests.
        java.lang.reflect.Field lastClick = screen.DpUtils.class.getDeclaredField("lastClickTime");
        // The field is private and static, so reflection with a null target resets it to zero.
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // Moves the shadow clock forward so the drawer click is not taken as a repeat of an
        // earlier one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Set before the main screen is built, so it is set up in its onboarded state.
        AppState.getInstance().setOnboarded(true);
        EqualizerActivity main = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        main.findViewById(R.id.sliding_lighting).performClick();
        // Runs the work posted by the click so the start of the lighting screen is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // The lighting screen is built from the very intent the main screen started, so it gets
        // whatever the drawer put on it.
        return Robolectric.buildActivity(ActivityEdgeLighting.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Without overlay permission the switch asks for it and stays off. With it, the switch starts the
     * lighting service, which shows the lighting in a window of its own, drawn with the saved colours
     * and width; off removes the window and stops the service.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void switchShowsTheLightingWindowOnceAllowed() throws Exception {
        ActivityEdgeLighting activity = fromDrawer();
        SwitchCompat lightingSwitch = activity.findViewById(R.id.edge_lighting_switch);
        // Without this, getNextStartedService would return a service started during the main
        // screen's setup.
        shadowOf(activity).clearStartedServices(); // the main screen's
        lightingSwitch.setChecked(true);
        // Idles the looper so the permission dialog fragment is committed before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        shown(activity, DialogFloatingPermission.class);
        // Without overlay permission the switch is turned back off and no service is started.
        assertFalse(lightingSwitch.isChecked());
        assertNull(shadowOf(activity).getNextStartedService());

        // Two known colours are added so the drawn window has a defined colour to compare pixels
        // against.
        EdgeEntity colour = new EdgeEntity();
        colour.setColor(0xFF0000FF);
        ScreenEffectController.getInstance().addEntity(colour);
        EdgeEntity second = new EdgeEntity();
        second.setColor(0xFFFF0000);
        ScreenEffectController.getInstance().addEntity(second);
        // Drags the width slider to 900 of 1000; the fraction returned, near 0.9, is scaled to
        // percent (about 90) and turned by EdgeConfig into the edge width in pixels that the
        // window draws.
        int width = EdgeConfig.getInstance().getEdgeWidth(Math.round(drag(activity.findViewById(R.id.shape_width), 900) * 100));
        // Grants overlay permission in the shadow settings, so this second switch-on goes through.
        ShadowSettings.setCanDrawOverlays(true);
        lightingSwitch.setChecked(true);
        assertTrue(EqualizerPreferences.getInstance().isLightingEnabled());
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(EqualizerEdgeService.class.getName(), start.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so it is built from the recorded
        // intent and given one start command with flags 0 and start id 1.
        EqualizerEdgeService service = Robolectric.buildService(EqualizerEdgeService.class, start).create().startCommand(0, 1).get();
        assertTrue(EqualizerEdgeService.isRunning());
        assertEquals(30001, shadowOf(service).getLastForegroundNotificationId());
        // the notification's toggle shows the lighting on
        ImageView toggle = shadowOf(service).getLastForegroundNotification().contentView.apply(service, null)
                .findViewById(R.id.notify_toggle);
        // The toggle-on drawable's solid colour is compared with the one the inflated notification
        // shows, which tells the on icon from the off one.
        assertEquals(((GradientDrawable) service.getDrawable(R.drawable.notification_toggle_on)).getColor().getDefaultColor(),
                ((GradientDrawable) toggle.getDrawable()).getColor().getDefaultColor());
        List<View> windows = windows();
        // The lighting view is expected as the last of the windows the shadow window manager
        // holds.
        View window = windows.get(windows.size() - 1);
        assertTrue(window instanceof EdgeLightingView);
        // drawn at another size first: the colours turn about the new centre
        window.layout(0, 0, 200, 300);
        window.draw(new Canvas(Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888)));
        window.layout(0, 0, 400, 801); // row 400 is level with the centre
        ((EdgeLightingView) window).setDegrees(0); // the turn back at the start of the colours' sweep
        Bitmap bitmap = Bitmap.createBitmap(400, 801, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // the right edge, where the sweep starts: lit to the saved width, clear inside it
        assertEquals(ScreenEffectController.getInstance().getColors()[0], bitmap.getPixel(400 - width + 1, 400));
        // Two pixels inward of the lit band, at x = 400 - width - 2 (368 for a width of 30), the
        // bitmap is still fully transparent, so the band ends at the saved width.
        assertEquals(0, bitmap.getPixel(400 - width - 2, 400));

        lightingSwitch.setChecked(false);
        assertFalse(EqualizerPreferences.getInstance().isLightingEnabled());
        // Turning off also goes through startService, carrying the stop action.
        Intent stop = shadowOf(activity).getNextStartedService();
        assertEquals(EqualizerEdgeService.ACTION_EDGE_STOP, stop.getAction());
        // The stop intent is delivered by hand with start id 2; afterwards the window must be gone
        // and the service stopped.
        service.onStartCommand(stop, 0, 2);
        assertFalse(windows().contains(window));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(EqualizerEdgeService.isRunning());
    }

    /**
     * The views currently held by the application's shadowed window manager, used to find the
     * lighting window and later to check that it is gone.
     */
    private static List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
    }

    /** The speed dragged on the slider is the one the reopened screen's preview turns at. */
    @Test
    public void reopenedPreviewTurnsAtTheSavedSpeed() throws Exception {
        ActivityEdgeLighting activity = fromDrawer();
        // Speed slider dragged to 900 of 1000; the returned fraction is the speed the preview
        // should turn at.
        float speed = drag(activity.findViewById(R.id.shape_speed), 900);
        // Finishing the first screen leaves only the saved value to carry the speed over.
        activity.finish();
        // Built without an intent, so the speed can only come from what was stored.
        ActivityEdgeLighting reopened = Robolectric.buildActivity(ActivityEdgeLighting.class).setup().get();
        // animationSpeed is private and is read by reflection from the reopened screen's preview.
        java.lang.reflect.Field turning = EdgeLightingView.class.getDeclaredField("animationSpeed");
        turning.setAccessible(true);
        assertEquals(speed, turning.getFloat(reopened.getLightingView()), 0.001f);
    }

    /** Drags the slider of a tune row to x of 1000 and gives its new value, 0..1. */
    private static float drag(View tune, int x) {
        SeekBar bar = find(tune);
        // A 1000-pixel-wide layout makes x a known point along the track; a height of 40 puts y =
        // 20 in its middle.
        bar.layout(0, 0, 1000, 40);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot act as a tap on the track, moving the progress to that
        // point.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 20, 0));
        // Progress over max, so a value near 0.9 for x = 900.
        return (float) bar.getProgress() / bar.getMax();
    }

    /** A picked shape brings its own width onto the slider. */
    @Test
    public void pickedShapeShowsItsValuesOnTheSliders() {
        ActivityEdgeLighting activity = Robolectric.buildActivity(ActivityEdgeLighting.class).setup().get();
        EqualizerSingleGroup2 shapes = activity.findViewById(R.id.shape_select_group);
        // Shape 0 is picked first so the drag changes that shape and not the one picked next.
        shapes.items.get(0).performClick();
        float dragged = drag(activity.findViewById(R.id.shape_width), 900);
        // Picking shape 1 must reload the slider from that shape's stored width.
        shapes.items.get(1).performClick();
        SeekBar width = find(activity.findViewById(R.id.shape_width));
        // Guards the check that follows: shape 1's width is far enough from the dragged value that
        // the slider cannot match it by chance.
        assertNotEquals(dragged, ShapeRepository.getShape(1).getWidth(), 0.05f);
        assertEquals(ShapeRepository.getShape(1).getWidth(), width.getProgress() / (float) width.getMax(), 0.01f);
    }

    /** Dragging the width slider widens the preview's border and the width is kept. */
    @Test
    public void widthSliderChangesThePreviewAndIsSaved() {
        ActivityEdgeLighting activity = Robolectric.buildActivity(ActivityEdgeLighting.class).setup().get();
        float expected = drag(activity.findViewById(R.id.shape_width), 900);
        // The dragged width must differ from the default, or the next two checks could pass with
        // nothing changed.
        assertNotEquals(ShapeRepository.DEFAULT_WIDTH, expected, 0.05f);
        // The preview's shape takes the new width at once.
        assertEquals(expected, activity.getLightingView().getShape().getWidth(), 0.001f);
        // And the width is saved, as loadShape reads it back.
        assertEquals(expected, ShapeRepository.loadShape().getWidth(), 0.001f);
    }

    /**
     * Returns the first fragment of the given type among the activity's fragments, and fails the
     * test naming the type when none is shown.
     */
    private static <T extends androidx.fragment.app.Fragment> T shown(ActivityEdgeLighting activity, Class<T> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper each time so
     * results posted back from worker threads are applied, until the row has count children; then
     * asserts the count.
     */
    private static void waitForRow(ViewGroup row, int count) throws InterruptedException {
        for (int i = 0; i < 250 && row.getChildCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(count, row.getChildCount());
    }

    /**
     * The colour row's "+" picks a colour that is stored and lights the edge; a long press renames
     * it, refusing an empty or taken name.
     */
    @Test
    public void colourRowAddsAColourThatLightsTheEdgeAndRenamesIt() throws Exception {
        ActivityEdgeLighting activity = Robolectric.buildActivity(ActivityEdgeLighting.class).setup().get();
        ViewGroup row = activity.findViewById(R.id.edge_color_group);
        // colours stored before, then the "+"
        int added = row.getChildCount() - 1;
        // Clicking the "+" opens the colour picker once the looper has run.
        row.getChildAt(added).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogColorPicker picker = shown(activity, DialogColorPicker.class);
        EditText hex = picker.requireView().findViewById(R.id.cpv_hex);
        // The field is focused before typing, as a user would do.
        hex.requestFocus();
        // Eight hex digits with alpha first, read back below as 0xFF00FF00.
        hex.setText("FF00FF00");
        picker.requireView().findViewById(R.id.common_dialog_positive).performClick();
        // The row must gain one child, the new swatch beside the "+"; with 3 stored colours the
        // row had 4 children and must reach added + 2 = 5.
        waitForRow(row, added + 2);
        // The new colour is stored at index added, right after the colours stored before.
        assertEquals(0xFF00FF00, ScreenEffectController.getInstance().getColors()[added]);
        // Adding a colour leaves the colour checkbox unchecked.
        assertFalse(((android.widget.CheckBox) activity.findViewById(R.id.color_checkbox)).isChecked());

        // The long press goes to the new swatch, which now sits where the "+" was.
        row.getChildAt(added).performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogEdgeName rename = shown(activity, DialogEdgeName.class);
        EditText name = rename.requireView().findViewById(R.id.dialog_edittext);
        String current = name.getText().toString();
        // A blank name is refused with the input-error toast.
        name.setText(" ");
        rename.requireView().findViewById(R.id.dialog_button_rename).performClick();
        assertEquals(activity.getString(R.string.zenlelor_edit_input_error), ShadowToast.getTextOfLatestToast());
        // The swatch's own current name counts as taken and is refused as existing.
        name.setText(current);
        rename.requireView().findViewById(R.id.dialog_button_rename).performClick();
        assertEquals(activity.getString(R.string.name_exist), ShadowToast.getTextOfLatestToast());
        // A new name is accepted; the swatch's content description updates later, so the loop
        // polls for it the same way as waitForRow.
        name.setText("Sunset");
        rename.requireView().findViewById(R.id.dialog_button_rename).performClick();
        for (int i = 0; i < 250 && !"Sunset".equals(row.getChildAt(added).getContentDescription()); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("Sunset", row.getChildAt(added).getContentDescription());
    }

    /**
     * Draws the view into a bitmap of its size and returns the pixels of row 12, one per column,
     * so two drawings can be compared along the top border.
     */
    private static int[] topRow(View preview) {
        Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(bitmap));
        int[] row = new int[preview.getWidth()];
        bitmap.getPixels(row, 0, row.length, 0, 12, row.length, 1);
        return row;
    }

    /** A chosen border decoration shows on the preview; with a run mode it moves along as time passes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void decorationShowsOnThePreviewAndRunsWithARunMode() {
        ActivityEdgeLighting activity = Robolectric.buildActivity(ActivityEdgeLighting.class).setup().get();
        View preview = activity.getLightingView();
        // Laid out by hand at 400 by 800 so the preview has a size to draw at.
        preview.layout(0, 0, 400, 800);
        int[] plain = topRow(preview);
        RecyclerView decorations = activity.findViewById(R.id.recyclerView);
        // Measured and laid out by hand so the list creates child views that can be clicked.
        decorations.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        decorations.layout(0, 0, 1000, 600);
        // Picks the second item in the decoration list.
        decorations.getChildAt(1).performClick();
        int[] decorated = topRow(preview);
        assertFalse(Arrays.equals(plain, decorated));

        // Turns on the moving run mode.
        activity.findViewById(R.id.run_mode_move).performClick();
        // Runs the main looper two seconds ahead, so frames posted in that time are played and the
        // decoration has moved.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(Arrays.equals(decorated, topRow(preview)));
    }

    /**
     * Depth-first search of the view tree, the view itself first, for the first SeekBar; null when
     * there is none.
     */
    private static SeekBar find(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
