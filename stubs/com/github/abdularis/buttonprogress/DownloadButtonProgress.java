// Stand-in for AndroidButtonProgress (com.github.abdularis.buttonprogress), not served by the registry: a
// round download button (a circle with a down arrow) that takes clicks.
package com.github.abdularis.buttonprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DownloadButtonProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DownloadButtonProgress(Context context) {
        this(context, null);
    }

    public DownloadButtonProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only a fixed-color idle arrow and reads no layout attributes; the library also
        // draws progress and finished states.
        float size = Math.min(getWidth(), getHeight());
        float c = size / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(0x40, 0x76, 0xb2));
        canvas.drawCircle(c, c, c, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(size / 14);
        canvas.drawLine(c, size * 0.3f, c, size * 0.7f, paint);
        canvas.drawLine(c - size * 0.15f, size * 0.55f, c, size * 0.7f, paint);
        canvas.drawLine(c + size * 0.15f, size * 0.55f, c, size * 0.7f, paint);
    }
}
