/*
 * Records one touch stroke as a Path and draws it with a stroke paint whose colour comes from the
 * saved settings, and passes every touch to the parent EditLayout before handling it.
 */
package studio.syrovia.screenshot.utility.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import studio.syrovia.screenshot.utility.utils.preferences.PreferenceManager;

/**
 * Freehand stroke that follows the finger from the press point.
 */
public class EditDrawView extends BaseEditView {
    private Path path = new Path();

    public EditDrawView(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        // The colour saved under this key, which PreferenceManager reads as red when unset.
        paint.setColor(new PreferenceManager(getContext()).getInt("selected_color"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the touch is not consumed. When enabled, the parent must be an
        // EditLayout, or the cast throws.
        if (!isEnabled()) return false;
        ((EditLayout) getParent()).onEditEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new press starts a new stroke, as in the other shape tools.
                path.reset();
                path.moveTo(event.getX(), event.getY());
                // Consuming the press lets the MOVE and UP events arrive. No redraw is needed,
                // since moveTo alone draws nothing.
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // UP also adds its point, so the stroke ends where the finger lifts.
                path.lineTo(event.getX(), event.getY());
                break;
        }
        invalidate();
        return true;
    }
}
