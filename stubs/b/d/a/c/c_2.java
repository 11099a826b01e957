package b.d.a.c;

import android.content.Context;
import android.graphics.Color;

/** Stand-in for the colour picker's LightnessSlider: from black to the full colour. */
public class c_2 extends a_2 {
    public c_2(Context context) {
        super(context);
    }

    @Override
    protected float b(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    @Override
    protected int a(float value) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if (picker != null) {
            hsv[0] = picker.hsv[0];
            hsv[1] = picker.hsv[1];
        }
        hsv[2] = value;
        return Color.HSVToColor(hsv);
    }

    @Override
    protected void c(float value) {
        picker.setLightness(value);
    }
}
