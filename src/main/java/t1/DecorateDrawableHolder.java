package t1;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import decorate.DecorateItem;

/** Carries the chosen border decoration drawable to the lighting preview and the lighting effect. */
public class DecorateDrawableHolder {
    private Drawable drawable;

    /** A holder of the border's drawable. */
    public static DecorateDrawableHolder of(Context context, DecorateItem item) {
        DecorateDrawableHolder holder = new DecorateDrawableHolder();
        holder.setDrawable(ContextCompat.getDrawable(context, item.getDrawableRes()));
        return holder;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
