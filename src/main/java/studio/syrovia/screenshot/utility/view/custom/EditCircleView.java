/*
 * Lets the user drag out one ellipse inside the box spanned by the touch-down point and the
 * current finger position, drawn as an outline. The touch handler stores the two corners and
 * invalidates, and onDraw rebuilds the bounding rectangle from them. Each event is also forwarded
 * to the parent EditLayout, which must be the direct parent.
 */
package studio.syrovia.screenshot.utility.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.utils.preferences.PreferenceManager;

public class EditCircleView extends BaseEditView {


    public EditCircleView(Context context) {
        super(context);
        init(null, 0);
    }

    public EditCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public EditCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        // The color is taken from the "selected_color" preference when the view is created.
        paint.setColor(new PreferenceManager(getContext()).getInt("selected_color"));
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.EditLayout, defStyle, 0);
        a.recycle();
    }

    /**
     * (x1, y1) is the touch-down corner and (x2, y2) the current opposite corner of the ellipse's
     * bounding box.
     */
    float x1, x2, y1, y2;
    /**
     * Rebuilt on every draw from the current corners; nothing else reads it.
     */
    private RectF rectF;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The corners are sorted with min and max, so any drag direction works. For example,
        // (50,90) to (10,30) gives the box (10,30,50,90), an ellipse 40 wide and 60 tall.
        rectF = new RectF(Math.min(x1, x2), Math.min(y1, y2), Math.max(x2, x1), Math.max(y2, y1));
        canvas.drawOval(rectF, paint);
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
                // Starts a new ellipse from zero. Returning true keeps receiving the rest of the
                // gesture.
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
        // Runs after MOVE or UP so the ellipse follows the finger.
        invalidate();
        return true;
    }

    private void reset() {
        x1 = x2 = y1 = y2 = 0;
    }

}
