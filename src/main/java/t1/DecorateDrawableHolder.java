package t1;

import android.graphics.drawable.Drawable;

/** Carries the chosen border decoration drawable to the lighting preview and the lighting effect. */
public class DecorateDrawableHolder {
    private Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
