/*
 * setEnabled(true) creates one Visualizer on the output mix and sends each FFT frame to dispatch,
 * which stores it in data and then tells every listener. setEnabled(false) stops the Visualizer
 * and frees it. A repeated call in the current state does nothing.
 */
package visualizer;

import android.media.audiofx.Visualizer;

import java.util.ArrayList;
import java.util.List;

import common.Container;

/**
 * Captures the output mix's spectrum with android.media.audiofx.Visualizer while the visualizer
 * is on, keeps the latest frame in data and tells the listeners.
 */
public class AudioDataDispatcher {

    public static final List<AudioDataListener> listeners = new ArrayList<>();
    public static final Container data = new Container();
    private static Visualizer visualizer;

    public static void add(AudioDataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void setEnabled(boolean enabled) {
        if (enabled && visualizer == null) {
            // Audio session 0 is the global output mix, not one player's session.
            visualizer = new Visualizer(0);
            int[] range = Visualizer.getCaptureSizeRange();
            // Without a reported range (as on a host without audio), 1024, Android's usual maximum.
            visualizer.setCaptureSize(range != null ? range[1] : 1024);
            // Asks for FFT frames only (waveform false, fft true), at the fastest rate the device
            // allows.
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
                    dispatch(fft);
                }
            }, Visualizer.getMaxCaptureRate(), false, true);
            visualizer.setEnabled(true);
        } else if (!enabled && visualizer != null) {
            visualizer.setEnabled(false);
            // release() frees the audio engine; the field is nulled so the next enable builds a
            // new one.
            visualizer.release();
            visualizer = null;
        }
    }

    public static void dispatch(byte[] fft) {
        // The frame is stored before the listeners are told, so they read the new values from
        // data.
        data.setFft(fft);
        for (AudioDataListener listener : new ArrayList<>(listeners)) {
            listener.onAudioDataUpdated();
        }
    }
}
