package player;

/**
 * Look of the quit dialog: light or dark.
 */
public class DialogStyle {
    public boolean light;
}
