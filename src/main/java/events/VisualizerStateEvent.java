/*
 * Immutable bus event for the visualizer's on/off state; create and of are the same factory.
 */
package events;

/** The visualizer was turned on or off. */
public class VisualizerStateEvent {
    public final boolean enabled;
    public final boolean visible;

    private VisualizerStateEvent(boolean enabled) {
        this.enabled = enabled;
        // visible always mirrors enabled; neither factory can set them apart.
        this.visible = enabled;
    }

    public static VisualizerStateEvent create(boolean enabled) {
        return new VisualizerStateEvent(enabled);
    }

    public static VisualizerStateEvent of(boolean enabled) {
        return create(enabled);
    }
}
