package studio.syrovia.screenshot.utility.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Shows the image being edited. While enabled, a finger drag blurs the image along its path; the
 * blur is drawn into the shown bitmap, so a saved image keeps it.
 */
public class BlurImageView extends ImageView {
    /**
     * Half the brush's width, in view pixels.
     */
    private static final int BRUSH_RADIUS = 40;
    private Bitmap original;
    private Bitmap bitmap;
    private int blurLevel = 10;
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurImageView(Context context) {
        super(context);
    }

    public void setImagePath(String path) {
        setOriginal(BitmapFactory.decodeFile(path));
    }

    public void setImagePath(Uri uri) {
        try (InputStream inputStream = getContext().getContentResolver().openInputStream(uri)) {
            setOriginal(BitmapFactory.decodeStream(inputStream));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setOriginal(Bitmap image) {
        original = image;
        resetBlur();
    }

    /**
     * Strokes after this call scale the image under the brush down by this factor and back up; 0
     * and 1 leave it sharp.
     */
    public void setBlurLevel(int blurLevel) {
        this.blurLevel = blurLevel;
    }

    public void resetBlur() {
        bitmap = original == null ? null : original.copy(Bitmap.Config.ARGB_8888, true);
        setImageBitmap(bitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled, the touches go on to the views below.
        if (!isEnabled() || bitmap == null) return false;
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        blur((int) point[0], (int) point[1], (int) toBitmap.mapRadius(BRUSH_RADIUS));
        invalidate();
        return true;
    }

    private void blur(int x, int y, int radius) {
        Rect square = new Rect(x - radius, y - radius, x + radius, y + radius);
        if (radius < 1 || !square.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return;
        Bitmap piece = Bitmap.createBitmap(bitmap, square.left, square.top, square.width(), square.height());
        int scale = Math.max(1, blurLevel);
        Bitmap small = Bitmap.createScaledBitmap(piece, Math.max(1, square.width() / scale), Math.max(1, square.height() / scale), true);
        Path brush = new Path();
        brush.addCircle(x, y, radius, Path.Direction.CW);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipPath(brush);
        canvas.drawBitmap(small, null, square, paint);
    }
}
