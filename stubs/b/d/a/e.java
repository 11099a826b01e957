package b.d.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import a.a.a.C;

/**
 * Stand-in for the colour picker's ColorPickerView: a colour wheel (hue by angle, saturation by
 * distance from the centre). Touching it picks a colour; the lightness and alpha sliders, the hex
 * field and the preview follow, and every listener is told the new colour.
 */
public class e extends View {
    public enum a_2 { CIRCLE }

    public b.d.a.b.c_2 renderer = new b.d.a.b.c_2();
    public int density = 10;
    public final float[] hsv = {0f, 0f, 1f};
    public float alpha = 1f;
    public Integer[] colors = {null};
    public int selectedIndex;
    public final List<d> listeners = new ArrayList<>();
    public b.d.a.c.c_2 lightnessSlider;
    public b.d.a.c.b_2 alphaSlider;
    public EditText colorEdit;
    public LinearLayout colorPreview;
    public final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public e(Context context) {
        super(context);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setStrokeWidth(4f);
    }

    public void setRenderer(b.d.a.b.c_2 renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    /** addOnColorChangedListener */
    public void a(d listener) {
        listeners.add(listener);
    }

    /** setInitialColors: the slot at selectedIndex becomes the current colour. */
    public void a(Integer[] colors, int selectedIndex) {
        this.colors = colors;
        this.selectedIndex = selectedIndex;
        Integer color = colors[selectedIndex];
        if (color != null) {
            Color.colorToHSV(color, hsv);
            alpha = Color.alpha(color) / 255f;
        }
        invalidate();
    }

    public void setLightnessSlider(b.d.a.c.c_2 slider) {
        lightnessSlider = slider;
        slider.picker = this;
    }

    public void setAlphaSlider(b.d.a.c.b_2 slider) {
        alphaSlider = slider;
        slider.picker = this;
    }

    public void setColorEdit(EditText edit) {
        colorEdit = edit;
        colorEdit.setVisibility(View.VISIBLE);
    }

    /** setColorPreview: the preview row whose entry at selectedIndex shows the current colour. */
    public void a(LinearLayout preview, Integer selectedIndex) {
        colorPreview = preview;
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedColor() {
        return Color.HSVToColor(Math.round(alpha * 255), hsv);
    }

    public void setLightness(float lightness) {
        hsv[2] = lightness;
        changed();
    }

    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        changed();
    }

    public void changed() {
        int color = getSelectedColor();
        colors[selectedIndex] = color;
        if (lightnessSlider != null) lightnessSlider.setColor(color);
        if (alphaSlider != null) alphaSlider.setColor(color);
        if (colorEdit != null) colorEdit.setText(C.a(color, alphaSlider != null));
        if (colorPreview != null && selectedIndex < colorPreview.getChildCount()) {
            ImageView image = colorPreview.getChildAt(selectedIndex).findViewById(i.image_preview);
            image.setImageDrawable(new ColorDrawable(color));
        }
        for (d listener : listeners) {
            listener.a(color);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, height);
    }

    public float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        renderer.a(canvas, cx, cy, r, density, hsv[2], alpha);
        double angle = Math.toRadians(hsv[0]);
        selectionPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (hsv[1] * r * Math.cos(angle)), cy - (float) (hsv[1] * r * Math.sin(angle)),
                r / Math.max(1, density - 1) * 0.6f, selectionPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = getHeight() / 2f - event.getY();
        float r = radius();
        hsv[0] = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        hsv[1] = r > 0 ? Math.min(1f, (float) Math.hypot(dx, dy) / r) : 0f;
        changed();
        return true;
    }
}
