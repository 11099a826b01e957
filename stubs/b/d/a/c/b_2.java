package b.d.a.c;

import android.content.Context;
import android.graphics.Color;

/** Stand-in for the colour picker's AlphaSlider: from clear to opaque. */
public class b_2 extends a_2 {
    public b_2(Context context) {
        super(context);
    }

    @Override
    protected float b(int color) {
        return Color.alpha(color) / 255f;
    }

    @Override
    protected int a(float value) {
        return (color & 0xFFFFFF) | (Math.round(value * 255) << 24);
    }

    @Override
    protected void c(float value) {
        picker.setAlphaValue(value);
    }
}
