package b.d.a.c;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import b.d.a.e;

/**
 * Stand-in for the colour picker's slider base: a horizontal bar of the colours along the
 * slider's value from 0 to 1 with a handle; dragging moves the value and hands it to the picker.
 */
public abstract class a_2 extends View {
    public e picker;
    public int color = Color.WHITE;
    public float value = 1f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public a_2(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        this.value = b(color);
        invalidate();
    }

    /** The slider value that the colour has. */
    protected abstract float b(int color);

    /** The colour shown at a value along the bar. */
    protected abstract int a(float value);

    /** Hands a value the user chose to the picker. */
    protected abstract void c(float value);

    @Override
    protected void onDraw(Canvas canvas) {
        int steps = 32;
        float width = getWidth(), height = getHeight(), half = height / 2f;
        for (int step = 0; step < steps; step++) {
            paint.setColor(a(step / (float) (steps - 1)));
            canvas.drawRect(width * step / steps, half / 2, width * (step + 1) / steps, half * 3 / 2, paint);
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(Math.max(half, Math.min(width - half, value * width)), half, half * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        value = getWidth() > 0 ? Math.max(0f, Math.min(1f, event.getX() / getWidth())) : value;
        invalidate();
        if (picker != null) c(value);
        return true;
    }
}
