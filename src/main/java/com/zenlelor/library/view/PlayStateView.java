package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows whether music plays: a row of bars in the theme colour that move while playing and lie
 * low while paused.
 */
public class PlayStateView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num = 3;
    private boolean playing;
    private int frame;

    public PlayStateView(Context context) {
        this(context, null);
    }

    public PlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1CC946);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        invalidate();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (num <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float barWidth = width / (num * 2f - 1f);
        for (int i = 0; i < num; i++) {
            // Playing: each bar takes a height between a third and the full height, changing per frame.
            float ratio = playing ? (1f + (frame + i * 2) % 3) / 3f : 0.2f;
            float left = getPaddingLeft() + i * barWidth * 2f;
            float bottom = getPaddingTop() + height;
            canvas.drawRect(left, bottom - height * ratio, left + barWidth, bottom, paint);
        }
        if (playing) {
            frame++;
            postInvalidateDelayed(200);
        }
    }
}
