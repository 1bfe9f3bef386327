package com.zenlelor.library.view.edge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zenlelor.library.entity.EdgeEntity;

import java.util.List;

/** Thin strip in the sidebar that previews the edge lighting colours as a horizontal gradient. */
public class EdgeLightColorPreView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors;

    public EdgeLightColorPreView(Context context) {
        this(context, null);
    }

    public EdgeLightColorPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the colours of the list in order; an empty or null list clears the strip. */
    public void setPreviewColors(List<EdgeEntity> list) {
        if (list == null || list.isEmpty()) {
            colors = null;
        } else {
            colors = new int[list.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = list.get(i).getColor();
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors == null || getWidth() == 0) {
            return;
        }
        if (colors.length == 1) {
            paint.setShader(null);
            paint.setColor(colors[0]);
        } else {
            paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
