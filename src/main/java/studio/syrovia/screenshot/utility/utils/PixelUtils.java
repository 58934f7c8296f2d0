package studio.syrovia.screenshot.utility.utils;

import android.content.res.Resources;

/**
 * Pixel conversions from the system's display metrics, so they work without a Context.
 */
public class PixelUtils {

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
