package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import audio.volume.booster.sound.equalizer.R;

import com.prisario.equalizer.service.EqualizerEdgeService;
import com.zenlelor.library.dialog.DialogColorPicker;
import com.zenlelor.library.dialog.DialogEdgeName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.equalizer.ui.EqualizerPreferences;
import lighting.ScreenEffectController;
import s1.ShapeRepository;

@RunWith(RobolectricTestRunner.class)
public class ActivityEdgeLightingTest {

    /** The switch saves the choice and starts the lighting service; off sends it the stop action. */
    @Test
    public void switchStartsAndStopsTheLightingService() {
        ActivityEdgeLighting activity = Robolectric.buildActivity(ActivityEdgeLighting.class).setup().get();
        SwitchCompat lightingSwitch = activity.findViewById(R.id.edge_lighting_switch);

        lightingSwitch.setChecked(true);
        assertTrue(EqualizerPreferences.getInstance().isLightingEnabled());
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(EqualizerEdgeService.class.getName(), start.getComponent().getClassName());

        EqualizerEdgeService service = Robolectric.buildService(EqualizerEdgeService.class, start).create().startCommand(0, 1).get();
        assertTrue(EqualizerEdgeService.isRunning());
        assertEquals(30001, shadowOf(service).getLastForegroundNotificationId());

        lightingSwitch.setChecked(false);
        assertFalse(EqualizerPreferences.getInstance().isLightingEnabled());
        Intent stop = shadowOf(activity).getNextStartedService();
        assertEquals(EqualizerEdgeService.ACTION_EDGE_STOP, stop.getAction());
        service.onStartCommand(stop, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(EqualizerEdgeService.isRunning());
    }

    /** Dragging the width slider widens the preview's border and the width is kept. */
    @Test
    public void widthSliderChangesThePreviewAndIsSaved() {
        ActivityEdgeLighting activity = Robolectric.buildActivity(ActivityEdgeLighting.class).setup().get();
        SeekBar width = find(activity.findViewById(R.id.shape_width));
        width.layout(0, 0, 1000, 40);
        long now = SystemClock.uptimeMillis();
        width.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 900, 20, 0));
        width.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 900, 20, 0));

        float expected = (float) width.getProgress() / width.getMax();
        assertNotEquals(ShapeRepository.DEFAULT_WIDTH, expected, 0.05f);
        assertEquals(expected, activity.getLightingView().getShape().getWidth(), 0.001f);
        assertEquals(expected, ShapeRepository.loadShape().getWidth(), 0.001f);
    }

    private static <T extends androidx.fragment.app.Fragment> T shown(ActivityEdgeLighting activity, Class<T> type) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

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
        row.getChildAt(added).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogColorPicker picker = shown(activity, DialogColorPicker.class);
        EditText hex = picker.requireView().findViewById(R.id.cpv_hex);
        hex.requestFocus();
        hex.setText("FF00FF00");
        picker.requireView().findViewById(R.id.common_dialog_positive).performClick();
        waitForRow(row, added + 2);
        assertEquals(0xFF00FF00, ScreenEffectController.getInstance().getColors()[added]);
        assertFalse(((android.widget.CheckBox) activity.findViewById(R.id.color_checkbox)).isChecked());

        row.getChildAt(added).performLongClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogEdgeName rename = shown(activity, DialogEdgeName.class);
        EditText name = rename.requireView().findViewById(R.id.dialog_edittext);
        String current = name.getText().toString();
        name.setText(" ");
        rename.requireView().findViewById(R.id.dialog_button_rename).performClick();
        assertEquals(activity.getString(R.string.zenlelor_edit_input_error), ShadowToast.getTextOfLatestToast());
        name.setText(current);
        rename.requireView().findViewById(R.id.dialog_button_rename).performClick();
        assertEquals(activity.getString(R.string.name_exist), ShadowToast.getTextOfLatestToast());
        name.setText("Sunset");
        rename.requireView().findViewById(R.id.dialog_button_rename).performClick();
        for (int i = 0; i < 250 && !"Sunset".equals(row.getChildAt(added).getContentDescription()); i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals("Sunset", row.getChildAt(added).getContentDescription());
    }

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
        preview.layout(0, 0, 400, 800);
        int[] plain = topRow(preview);
        RecyclerView decorations = activity.findViewById(R.id.recyclerView);
        decorations.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        decorations.layout(0, 0, 1000, 600);
        decorations.getChildAt(1).performClick();
        int[] decorated = topRow(preview);
        assertFalse(Arrays.equals(plain, decorated));

        activity.findViewById(R.id.run_mode_move).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(Arrays.equals(decorated, topRow(preview)));
    }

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
