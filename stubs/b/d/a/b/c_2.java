package b.d.a.b;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for the colour picker's circle wheel renderer: draws rings of dots whose hue follows
 * the angle and whose saturation grows from the centre outwards.
 */
public class c_2 {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void a(Canvas canvas, float cx, float cy, float radius, int density, float lightness, float alpha) {
        float step = radius / Math.max(1, density - 1);
        float[] hsv = new float[3];
        for (int ring = 0; ring < density; ring++) {
            float r = ring * step;
            int dots = ring == 0 ? 1 : 6 * ring;
            for (int dot = 0; dot < dots; dot++) {
                double angle = 2 * Math.PI * dot / dots;
                hsv[0] = (float) Math.toDegrees(angle);
                hsv[1] = r / Math.max(1f, radius);
                hsv[2] = lightness;
                paint.setColor(Color.HSVToColor(Math.round(alpha * 255), hsv));
                canvas.drawCircle(cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle)),
                        step * 0.45f, paint);
            }
        }
    }
}
