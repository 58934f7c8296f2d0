/*
 * Previews a pen size as either a horizontal stroke or a sample "Aa" glyph, using one shared Paint
 * that every setter changes and then invalidates so onDraw repaints. setSize sends its value to
 * the text size or the stroke width depending on textMode, so setTextMode should be called before
 * setSize.
 */
package studio.syrovia.screenshot.utility.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SizeView extends View {

    Paint paint;
    boolean textMode = false;

    public SizeView(Context context) {
        super(context);
        init();
    }

    public SizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Line mode draws a full-width stroke across the vertical centre, so its thickness shows
        // the stroke width set by setSize.
        if (!textMode) {
            canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
        } else {
            // The y argument is the text baseline, so the glyphs sit above the vertical centre
            // rather than being centred on it.
            canvas.drawText("Aa", 0, getHeight() / 2, paint);
        }
    }

    public void setSize(int size) {
        if (textMode) {
            paint.setTextSize(size);
        } else {
            paint.setStrokeWidth(size);
        }
        invalidate();
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTextMode(boolean textMode) {
        this.textMode = textMode;
        // The style only changes when leaving text mode; switching into text mode keeps whatever
        // style the paint already has.
        if (!textMode) {
            paint.setStyle(Paint.Style.STROKE);
        }
        invalidate();
    }
}
