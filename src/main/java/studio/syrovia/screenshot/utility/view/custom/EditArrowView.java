/*
 * Records one drag gesture as a line from the touch-down point to the latest finger position, and
 * puts an arrowhead at the end point. onTouchEvent stores the start on ACTION_DOWN and updates the
 * end on MOVE and UP. It then invalidates, and onDraw draws the shaft with the paint built in init
 * and hands the head to drawArrowHead. Every touch is also passed to the parent through a cast to
 * EditLayout, so this view must be a direct child of one.
 */
package studio.syrovia.screenshot.utility.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.utils.preferences.PreferenceManager;

public class EditArrowView extends BaseEditView {
    /**
     * (x1, y1) is the touch-down point and (x2, y2) the latest finger position; reset zeroes all
     * four when a new gesture starts.
     */
    float x1, x2, y1, y2;
    public static int ARROW_LENGTH = 50;
    /**
     * Both values are public and static, so changing them affects every arrow view. ARROW_ANGLE is
     * added directly to an angle in radians in drawArrowHead.
     */
    public static int ARROW_ANGLE = 100;
    /**
     * Read from index 0 of the EditLayout styleable and falls back to red when that attribute is
     * absent.
     */
    private int mExampleColor = Color.RED;

    public EditArrowView(Context context) {
        super(context);
        init(null, 0);
    }

    public EditArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public EditArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        // The stroke color comes from the shared "selected_color" preference at creation time, so
        // a new arrow starts in the last color chosen.
        paint.setColor(new PreferenceManager(getContext()).getInt("selected_color"));
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.EditLayout, defStyle, 0);
        mExampleColor = a.getColor(0,
                mExampleColor);
        a.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(x1, y1, x2, y2, paint);
        // The end point is passed as the tip and the start as the tail, so the head points in the
        // drag direction; both points are truncated to whole pixels.
        drawArrowHead(canvas, new Point((int) x2, (int) y2), new Point((int) x1, (int) y1));
        Log.v("onDraw", "x:" + x1 + "," + x2 + ",y:" + y1 + "," + y2);

    }

    /**
     * Draws an arrow head on the canvas
     *
     * @param canvas - canvas to draw on
     * @param tip    - tip of the arrow
     * @param tail   - tail of the arrow
     */
    private void drawArrowHead(Canvas canvas, Point tip, Point tail) {
        int tempX, tempY;
        // theta is the shaft direction in radians. For example, a tail at (0,0) and a tip at
        // (10,10) give atan2(10,10) = π/4.
        double dy = tip.y - tail.y;
        double dx = tip.x - tail.x;
        double theta = Math.atan2(dy, dx);
        tempX = tip.x;
        tempY = tip.y;

        // move the tail, a bit so that there is a space between the tip of the arrow and the tail end
        if ((tip.x > tail.x) && (tip.y == tail.y)) {
            tempX = tip.x - 10;        // right, horizontal
        } else if ((tip.x < tail.x) && (tip.y == tail.y)) {
            tempX = tip.x + 10;        // left, horizontal
        } else if ((tip.y > tail.y) && (tip.x == tail.x)) {
            tempY = tip.y - 10;        // down, vertical
        } else if ((tip.y < tail.y) && (tip.x == tail.x)) {
            tempY = tip.y + 10;        // up, vertical
        } else if ((tip.x > tail.x) || (tip.x < tail.x)) {
            int rCosTheta = (int) (10 * Math.cos(theta));
            tempX = tip.x - rCosTheta;
            tempY = (int) (tip.y + (tempX - tip.x) * (dy / dx));
        }

        // print an arrow head
        double rho = theta + ARROW_ANGLE;
        // Two passes draw the two barbs. The first uses rho = theta + ARROW_ANGLE and the second
        // theta − ARROW_ANGLE. Each barb is ARROW_LENGTH long and is subtracted from the base
        // point, so it points back toward the tail side.
        for (int i = 0; i < 2; i++) {
            double x = tempX - ARROW_LENGTH * Math.cos(rho);
            double y = tempY - ARROW_LENGTH * Math.sin(rho);
            canvas.drawLine(tempX, tempY, (int) x, (int) y, paint);
            rho = theta - ARROW_ANGLE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled layer declines the touch, and only the topmost layer is left enabled by
        // EditLayout.
        if (!isEnabled()) return false;
        ((EditLayout) getParent()).onEditEvent(event);

        float x, y;
        x = event.getX();
        y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN keeps the MOVE and UP events coming to this view. No
                // redraw happens until the first move, so the previous arrow stays on screen until
                // then.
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
        // Runs after MOVE or UP so the drawn arrow follows the finger.
        invalidate();
        return true;
    }

    private void reset() {
        x1 = x2 = y1 = y2 = 0;
    }
}
