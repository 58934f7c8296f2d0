/*
 * Draws a swatch: a filled circle in the color saved under "selected_color" in preferences, ringed
 * by a 2-pixel outline in a theme color, and refresh() asks for a redraw so a newly saved color
 * appears.
 */
package studio.syrovia.screenshot.utility.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.utils.preferences.PreferenceManager;

public class ColorIndicatorView extends View {

    public ColorIndicatorView(Context context) {
        super(context);
    }

    public ColorIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ColorIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(new PreferenceManager(getContext()).getInt("selected_color"));
        // The oval is inset by 2 pixels on every side, so the stroke drawn later stays inside the
        // view bounds and is not clipped.
        RectF rectF = new RectF(2, 2, getWidth() - 2, getHeight() - 2);
        canvas.drawOval(rectF, paint);

        // The same Paint is reused for the outline: its color, stroke width and style are changed
        // after the fill is drawn.
        paint.setColor(getResources().getColor(R.color.colorDashIcon));
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawOval(rectF, paint);


    }

    /**
     * The color is read from preferences inside onDraw, so invalidating is enough to show a
     * changed color.
     */
    public void refresh() {
        invalidate();
    }
}
