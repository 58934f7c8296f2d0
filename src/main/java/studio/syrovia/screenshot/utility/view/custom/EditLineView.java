/*
 * Lets the user drag out one straight line, from the touch-down point to the current finger
 * position, with the stroke paint. The touch handler records the endpoints and invalidates, and
 * onDraw draws the segment between them. Each event is also forwarded to the parent EditLayout,
 * which must be the direct parent.
 */
package studio.syrovia.screenshot.utility.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.utils.preferences.PreferenceManager;

public class EditLineView extends BaseEditView {
    /**
     * Read from index 0 of the EditLayout styleable, with red as the fallback.
     */
    private int mExampleColor = Color.RED;
    public EditLineView(Context context) {
        super(context);
        init(null, 0);
    }

    public EditLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public EditLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        // The color comes from the "selected_color" preference, so a new line starts in the last
        // chosen color.
        paint.setColor(new PreferenceManager(getContext()).getInt("selected_color"));
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.EditLayout, defStyle, 0);
        mExampleColor = a.getColor(0,
                mExampleColor);
        a.recycle();
    }

    /**
     * (x1, y1) is the touch-down point and (x2, y2) the latest finger position; all four are zero
     * after reset.
     */
    float x1, x2, y1, y2;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn as a plain segment in drag order, with no normalising needed because a line has no
        // orientation constraint.
        canvas.drawLine(x1, y1, x2, y2, paint);
        Log.v("onDraw", "x:" + x1 + "," + x2 + ",y:" + y1 + "," + y2);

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
                // Starts a new line from zero. Returning true keeps MOVE and UP events coming
                // here; no redraw happens until the finger moves.
                reset();
                x1 = x;
                y1 = y;
                return true;

            case MotionEvent.ACTION_UP:
                x2 = x;
                y2 = y;
                break;
            case MotionEvent.ACTION_MOVE:
                x2 = x;
                y2 = y;

                break;
        }
        // Runs after MOVE or UP so the line follows the finger.
        invalidate();
        return true;
    }

    private void reset() {
        x1 = x2 = y1 = y2 = 0;
    }

}
