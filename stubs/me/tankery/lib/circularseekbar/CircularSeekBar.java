// Stand-in for CircularSeekBar (me.tankery.lib.circularseekbar), not served by the registry: a ring whose
// arc shows progress out of max.
package me.tankery.lib.circularseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Nothing handles touch and no pointer is drawn, so the user cannot drag the progress, unlike the
 * library's seek bar, which moves its pointer by touch.
 */
public class CircularSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile float progress;
    private volatile float max = 100f;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public float getProgress() {
        return progress;
    }

    /** Safe to call from any thread. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(progress, max));
        postInvalidate();
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        if (progress > max) progress = max;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float inset = stroke / 2;
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x40, 0x76, 0xb2));
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, max > 0 ? 360 * progress / max : 0, false, paint);
    }
}
