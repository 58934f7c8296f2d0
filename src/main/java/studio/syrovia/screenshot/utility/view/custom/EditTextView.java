/*
 * Draws a text string that starts in the middle of the view and can be dragged around by touch.
 * onDraw keeps re-centering until the first touch, and moves then shift the position by the
 * finger's change since the previous event. The CropBounds passed in by EditLayout is stored, and
 * setText and setTextSize redraw with the new content.
 */
package studio.syrovia.screenshot.utility.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.utils.preferences.PreferenceManager;
import studio.syrovia.screenshot.utility.view.custom.crop.CropBounds;

public class EditTextView extends BaseEditView {
    /**
     * Draw position: x is the left edge of the text and y its baseline.
     */
    float x = -1, y = -1;
    /**
     * Last touch position. It stays −1 until the first touch, which tells onDraw to keep
     * centering.
     */
    float oldX = -1, oldY = -1;
    private CropBounds cropBounds;

    public EditTextView(Context context) {
        super(context);
        init(null, 0);
    }

    public EditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private String text = "Some text here";

    public EditTextView(Context context, CropBounds cropBounds) {
        this(context);
        this.cropBounds = cropBounds;

    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.EditLayout, defStyle, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40);
        paint.setColor(new PreferenceManager(getContext()).getInt("selected_color"));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until the first touch, the position is reset to the view center on every draw, using
        // integer halves of the size. Because drawText starts at x, the text begins at the center
        // rather than being centered on it.
        if (oldX == -1) {
            y = getHeight() / 2;
            x = getWidth() / 2;
        }
        canvas.drawText(text, x, y, paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        ((EditLayout) getParent()).onEditEvent(event);
        float x, y;
        x = event.getX();
        y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //save origin point
                oldX = x;
                oldY = y;
                break;
            // Moves by the change since the last event. For example, oldX 100 and a new x of 130
            // shift the text 30 pixels right. UP is not handled here, so the last MOVE sets the
            // final position.
            case MotionEvent.ACTION_MOVE:
                this.x = this.x + (x - oldX);
                this.y = this.y + (y - oldY);
                oldX = x;
                oldY = y;
                invalidate();
                break;
        }
        // Returns true for every action so the whole gesture stays with this view.
        return true;
    }

    public String getText() {
        return text;
    }

    /**
     * The view redraws right away with the new string.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * The size is applied to the shared paint, so it affects the text from the next draw on.
     */
    public void setTextSize(int textSize) {
        paint.setTextSize(textSize);
        invalidate();
    }
}
