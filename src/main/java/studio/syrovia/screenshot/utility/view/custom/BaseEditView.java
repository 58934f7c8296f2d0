package studio.syrovia.screenshot.utility.view.custom;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the layers that EditLayout stacks over the image. Subclasses assign paint in their init.
 */
public class BaseEditView extends View {
    protected Paint paint;

    public BaseEditView(Context context) {
        super(context);
    }

    public BaseEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Paint getPaint() {
        return paint;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Sizes the view to the image it lies over, so its coordinates are the image view's.
     */
    public void setWidthHeight(int width, int height) {
        setLayoutParams(new FrameLayout.LayoutParams(width, height));
    }
}
