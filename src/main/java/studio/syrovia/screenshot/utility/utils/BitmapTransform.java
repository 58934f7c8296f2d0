package studio.syrovia.screenshot.utility.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a screenshot down to a grid tile's width, keeping its aspect ratio. Smaller images are
 * returned as they are.
 */
public class BitmapTransform implements Transformation {
    private static final int MAX_WIDTH = 360;

    @Override
    public Bitmap transform(Bitmap source) {
        if (source.getWidth() <= MAX_WIDTH) return source;
        Bitmap scaled = Bitmap.createScaledBitmap(source, MAX_WIDTH, source.getHeight() * MAX_WIDTH / source.getWidth(), true);
        source.recycle();
        return scaled;
    }

    @Override
    public String key() {
        return "maxWidth" + MAX_WIDTH;
    }
}
