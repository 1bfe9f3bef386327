package event;

import app.theme.Theme;

/** Posted when the user picks another theme; carries the new theme. */
public class ThemeChangedEvent {

    private final Theme theme;

    public ThemeChangedEvent(Theme theme) {
        this.theme = theme;
    }

    public Theme getTheme() {
        return theme;
    }
}
