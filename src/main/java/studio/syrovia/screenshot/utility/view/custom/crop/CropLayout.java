/*
 * Draws a dimmed overlay with a transparent rectangular hole and lets the user drag the hole or
 * its corners; getCropBounds reports that rectangle in view pixels. onDraw recreates an offscreen
 * bitmap sized to the view, fills it with the tint, clears the hole, and adds a thirds grid and
 * corner handles only while enabled. onTouchEvent picks a mode on ACTION_DOWN from the corner
 * under the finger and applies finger deltas on ACTION_MOVE. On ACTION_UP, invalidateBounds orders
 * and clamps the corners. Disabling the view darkens the tint and hands touches to the superclass.
 */
package studio.syrovia.screenshot.utility.view.custom.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import studio.syrovia.screenshot.utility.utils.PixelUtils;
import studio.syrovia.screenshot.utility.view.custom.BaseEditView;

public class CropLayout extends BaseEditView {
    /**
     * The tint is only partly opaque (alpha 0x55) while enabled; setEnabled switches it to the
     * nearly opaque 0xEE variant.
     */
    int bg_color = Color.parseColor("#55272727");
    /**
     * Not yet placed: the first initDraw replaces all four coordinates once the view has a size.
     */
    int x1 = -100;
    int y1 = -1;
    int x2 = -1;
    int y2 = -1;
    /**
     * Position of the previous touch event; ACTION_MOVE measures its deltas from here, and every
     * event including ACTION_DOWN updates it, so the first move is measured from the down point.
     */
    int x_old, y_old;
    int x_cur, y_cur;
    /**
     * Serves both as the radius of the handle circles and as the half-width of the square hit zone
     * around each corner.
     */
    private static final int DRAG_INDICATOR_SIZE = PixelUtils.dpToPx(15);

    /**
     * One third of the rectangle's width and height, recomputed on every draw to place the grid
     * lines; integer division, so a 400 px wide hole gives 133.
     */
    int divder_size_x;
    int divder_size_y;
    /**
     * Chosen on ACTION_DOWN, then read by ACTION_MOVE to decide which coordinates follow the
     * finger and by invalidateBounds to decide between shifting and clipping.
     */
    int mode = 0;
    int MODE_MOVE = 0;
    int MODE_RESIZE_TOP_LEFT = 1;
    int MODE_RESIZE_TOP_RIGHT = 2;
    int MODE_RESIZE_BOTTOM_LEFT = 3;
    int MODE_RESIZE_BOTTOM_RIGHT = 4;


    /**
     * Drawing into this private bitmap confines the CLEAR transfer mode to the tint layer, so the
     * hole shows what lies beneath once the bitmap is drawn onto the view.
     */
    private Bitmap bitmap;
    private Canvas tempCanvas;

    private Paint bg_paint;
    private Paint fg_paint;
    Paint divider_paint;
    Paint drag_indicator_paint;


    public CropLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clearing the will-not-draw flag makes the framework call onDraw for this view.
        setWillNotDraw(false);
        init();
    }


    public CropLayout(Context context) {
        // Both shorter constructors chain to the three-argument one, so init runs exactly once per
        // instance.
        this(context, null);
    }

    public CropLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init() {
        bg_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg_paint.setColor(bg_color);

        fg_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fg_paint.setColor(Color.TRANSPARENT);
        // CLEAR zeroes the destination pixels whatever the paint colour is, which is what cuts the
        // transparent hole into the tint.
        fg_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        divider_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        divider_paint.setStyle(Paint.Style.STROKE);
        divider_paint.setColor(Color.WHITE);

        drag_indicator_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        drag_indicator_paint.setColor(Color.WHITE);
        // The tint-coloured shadow keeps the white handles visible against light content.
        drag_indicator_paint.setShadowLayer(PixelUtils.dpToPx(2), 0, 0, bg_color);
    }

    /**
     * The bitmap is null only before the first draw, so the rectangle is centred once at half the
     * view's size; for example an 800x1200 view gives x1=200, x2=600, y1=300, y2=900. Every later
     * call still allocates a fresh bitmap at the current view size.
     */
    private void initDraw(){
        if (bitmap == null){
            x1=getWidth()/2-(getWidth()/4);
            x2=getWidth()/2+(getWidth()/4);
            y1=getHeight()/2-(getHeight()/4);
            y2=getHeight()/2+(getHeight()/4);
            Log.v("(x1:y1,x2:y2)",x1+":"+y1+","+x2+":"+y2);

        }
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        tempCanvas = new Canvas(bitmap);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabled uses the heavier tint so the image looks inactive; the paint must be updated
        // too, because init only copied the earlier colour.
        bg_color = enabled ?Color.parseColor("#55272727"): Color.parseColor("#EE272727");
        bg_paint.setColor(bg_color);
        invalidate();
        super.setEnabled(enabled);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Because the bitmap is rebuilt here, each frame starts from a blank layer before the tint
        // is repainted.
        initDraw();

            tempCanvas.drawRect(0, 0, getWidth(), getHeight(), bg_paint);
            // making hole
            tempCanvas.drawRect(x1, y1, x2, y2, fg_paint);
            divder_size_x = (x2 - x1) / 3;
            divder_size_y = (y2 - y1) / 3;
            tempCanvas.drawRect(x1, y1, x2, y2, divider_paint);

            // While the view is disabled only the tint and the rectangle outline are drawn, with
            // no grid or handles.
            if (isEnabled()) {
                // dividers
                tempCanvas.drawLine(x1 + divder_size_x, y1, x1 + divder_size_x, y2, divider_paint);
                tempCanvas.drawLine(x2 - divder_size_x, y1, x2 - divder_size_x, y2, divider_paint);
                tempCanvas.drawLine(x1, y1 + divder_size_y, x2, y1 + divder_size_y, divider_paint);
                tempCanvas.drawLine(x1, y2 - divder_size_y, x2, y2 - divder_size_y, divider_paint);

                // drag indicators
                tempCanvas.drawCircle(x1, y1, DRAG_INDICATOR_SIZE, drag_indicator_paint);//topleft
                tempCanvas.drawCircle(x2, y1, DRAG_INDICATOR_SIZE, drag_indicator_paint);//topright
                tempCanvas.drawCircle(x2, y2, DRAG_INDICATOR_SIZE, drag_indicator_paint);//bottomrigt
                tempCanvas.drawCircle(x1, y2, DRAG_INDICATOR_SIZE, drag_indicator_paint);//bottomleft
            }
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, touches go to the superclass and the rectangle cannot change.
        if(!isEnabled())return  super.onTouchEvent(event);
        x_cur = (int) event.getX();
        y_cur = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_MOVE;
                // A corner wins only if the touch is strictly within DRAG_INDICATOR_SIZE of it on
                // both axes. The left column is tested before the right, so left corners take
                // priority when the two columns overlap. A touch near a column but beside neither
                // row stays in MODE_MOVE.
                if (x1 - DRAG_INDICATOR_SIZE < x_cur && x1 + DRAG_INDICATOR_SIZE > x_cur) {
                    if (y1 - DRAG_INDICATOR_SIZE < y_cur && y1 + DRAG_INDICATOR_SIZE > y_cur) {
                        Log.v("mode", "MODE_RESIZE_TOP_LEFT:" + (x1 - DRAG_INDICATOR_SIZE) + "," + (x1 + DRAG_INDICATOR_SIZE) + ":" + x_cur);
                        mode = MODE_RESIZE_TOP_LEFT;
                    } else if (y2 - DRAG_INDICATOR_SIZE < y_cur && y2 + DRAG_INDICATOR_SIZE > y_cur) {
                        Log.v("mode", "MODE_RESIZE_BOTTOM_LEFT:" + (x1 - DRAG_INDICATOR_SIZE) + "," + (x1 + DRAG_INDICATOR_SIZE) + ":" + x_cur);
                        mode = MODE_RESIZE_BOTTOM_LEFT;
                    }
                } else if (x2 - DRAG_INDICATOR_SIZE < x_cur && x2 + DRAG_INDICATOR_SIZE > x_cur) {
                    if (y1 - DRAG_INDICATOR_SIZE < y_cur && y1 + DRAG_INDICATOR_SIZE > y_cur) {
                        Log.v("mode", "MODE_RESIZE_TOP_RIGHT:" + (x1 - DRAG_INDICATOR_SIZE) + "," + (x1 + DRAG_INDICATOR_SIZE) + ":" + x_cur);
                        mode = MODE_RESIZE_TOP_RIGHT;
                    } else if (y2 - DRAG_INDICATOR_SIZE < y_cur && y2 + DRAG_INDICATOR_SIZE > y_cur) {
                        Log.v("mode", "MODE_RESIZE_BOTTOM_RIGHT:" + (x1 - DRAG_INDICATOR_SIZE) + "," + (x1 + DRAG_INDICATOR_SIZE) + ":" + x_cur);
                        mode = MODE_RESIZE_BOTTOM_RIGHT;
                    }
                } else {
                    mode = MODE_MOVE;
                    Log.v("mode", "MODE_MOVE");
                }
                break;

            // The rectangle is only corrected when the finger lifts; during the drag it may leave
            // the view or turn inside out.
            case MotionEvent.ACTION_UP:
                invalidateBounds();
                break;

            case MotionEvent.ACTION_MOVE:
                // For example, with x_old=100 and getX()=112, diff_x is 12: MODE_MOVE shifts both
                // x1 and x2 by 12, while MODE_RESIZE_TOP_LEFT moves only x1.
                int diff_x = (int) (event.getX() - x_old);
                int diff_y = (int) (event.getY() - y_old);
                if (mode == MODE_RESIZE_TOP_LEFT || mode == MODE_RESIZE_BOTTOM_LEFT || mode == MODE_MOVE) {
                    x1 += diff_x;
                }

                if (mode == MODE_RESIZE_TOP_LEFT || mode == MODE_RESIZE_TOP_RIGHT || mode == MODE_MOVE) {
                    y1 += diff_y;
                }

                if (mode == MODE_RESIZE_TOP_RIGHT || mode == MODE_RESIZE_BOTTOM_RIGHT || mode == MODE_MOVE) {
                    x2 += diff_x;
                }
                if (mode == MODE_RESIZE_BOTTOM_RIGHT || mode == MODE_RESIZE_BOTTOM_LEFT || mode == MODE_MOVE) {
                    y2 += diff_y;
                }
                break;
        }

        // Updating after every handled action keeps each delta relative to the previous event
        // rather than to the down point.
        x_old = x_cur;
        y_old = y_cur;
        invalidate();
        return true;
    }

    // keeps the crop rectangle inside the view: shifted when moved, clipped when resized
    private void invalidateBounds() {
        // A moved rectangle is shifted back inside and keeps its size; for example, x1=-30 and
        // x2=370 become x1=0 and x2=400.
        if(mode == MODE_MOVE) {
            if(x1 < 0) {
                x2 -= x1;
                x1 = 0;
            }
            if(y1 < 0) {
                y2 -= y1;
                y1 = 0;
            }
            if(x2 > getWidth()) {
                x1 = getWidth() - (x2 - x1);
                x2 = getWidth();
            }
            if(y2 > getHeight()) {
                y1 = getHeight() - (y2 - y1);
                y2 = getHeight();
            }
        } else {
            // A corner dragged past the opposite one swaps them, so (x1,y1) stays the top left.
            int left = Math.min(x1, x2);
            x2 = Math.max(x1, x2);
            x1 = left;
            int top = Math.min(y1, y2);
            y2 = Math.max(y1, y2);
            y1 = top;
            // After ordering, any side outside the view is clipped to the edge, so a resized
            // rectangle shrinks instead of shifting.
            if (x1 < 0) {
                x1 = 0;
            }
            if (y1 < 0) {
                y1 = 0;
            }
            if (x2 > getWidth()) {
                x2 = getWidth();
            }
            if (y2 > getHeight()) {
                y2 = getHeight();
            }
        }
    }

    /**
     * The values are only ordered and clamped after ACTION_UP, so a call during a drag can return
     * inverted or out-of-view corners.
     */
    public CropBounds getCropBounds() {
        return new CropBounds(x1, y1, x2, y2);
    }
}
