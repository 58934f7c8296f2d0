/*
 * Draws nine fixed colours as equal vertical strips across the view and keeps one of them as the
 * selection. Callers seed it with setInitialColor and read the result back with getSelectedColor.
 */
package studio.syrovia.screenshot.utility.view.custom.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour swatches. A touch picks the swatch under the finger; the picked one is outlined.
 */
public class ColorPickerView extends View {
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.GRAY, Color.RED,
            Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Need not be one of COLORS: a colour with changed alpha matches no swatch, so none is
     * outlined until a touch.
     */
    private int selectedColor;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() / (float) COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * width, 0, (i + 1) * width, getHeight(), paint);
            if (COLORS[i] == selectedColor) {
                // Black around white, so the mark shows on every swatch.
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.BLACK);
                // With stroke width 4, the black frame centred 2 in covers 0 to 4 pixels from the
                // edge and the white one centred 6 in covers 4 to 8, so the bands meet without
                // overlap.
                canvas.drawRect(i * width + 2, 2, (i + 1) * width - 2, getHeight() - 2, paint);
                paint.setColor(Color.WHITE);
                canvas.drawRect(i * width + 6, 6, (i + 1) * width - 6, getHeight() - 6, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a view 900 wide, x 675 gives 675*9/900 = 6.75, index 6, cyan; a drag past either edge
        // is clamped to the first or last swatch.
        int index = (int) (event.getX() * COLORS.length / getWidth());
        selectedColor = COLORS[Math.max(0, Math.min(COLORS.length - 1, index))];
        invalidate();
        return true;
    }
}
