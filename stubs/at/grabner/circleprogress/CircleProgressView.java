// Stand-in for CircleProgressView (at.grabner.circleprogress), not served by the registry: a ring whose arc
// and centre text show a value out of 100.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        // Layout attributes reach only View here; the library reads its cpv_ styling attributes
        // from them.
        super(context, attrs);
    }

    public void setValue(float value) {
        // The range is fixed at 0 to 100; the library's maximum value is settable.
        this.value = Math.max(0f, Math.min(value, 100f));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x40, 0x76, 0xb2));
        canvas.drawArc(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2, -90, 3.6f * value, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(Math.round(value) + "%", size / 2, size / 2 + size / 12, paint);
    }
}
