/*
 * Checks the blur tool through the editor. A drag blurs the shown bitmap and a higher level blurs
 * more. Reset restores the sharp pixels, and a later line tool draws on its own layer without
 * touching the image. Blur is measured by comparing the shown bitmap with the original.
 */
package studio.syrovia.screenshot.utility.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.view.activity.ImageEditActivity;
import studio.syrovia.screenshot.utility.view.custom.EditLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static studio.syrovia.screenshot.utility.Device.chooseTool;
import static studio.syrovia.screenshot.utility.Device.drag;
import static studio.syrovia.screenshot.utility.Device.draw;
import static studio.syrovia.screenshot.utility.Device.editor;
import static studio.syrovia.screenshot.utility.Device.tap;

@RunWith(RobolectricTestRunner.class)
public class BlurTest {

    /**
     * How far the shown image's red channel lies from the sharp one's, summed over its pixels.
     */
    private long blurred(EditLayout editLayout, Bitmap sharp) {
        Bitmap shown = ((BitmapDrawable) editLayout.getImageView().getDrawable()).getBitmap();
        long difference = 0;
        for (int x = 0; x < sharp.getWidth(); x++)
            for (int y = 0; y < sharp.getHeight(); y++)
                difference += Math.abs(Color.red(shown.getPixel(x, y)) - Color.red(sharp.getPixel(x, y)));
        return difference;
    }

    @Test
    public void dragBlursMoreAtHigherLevelResetSharpensAndOtherToolsDraw() throws Exception {
        // Black and white stripes, 2 pixels each, stand for text.
        Bitmap sharp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++)
            for (int y = 0; y < 300; y++)
                sharp.setPixel(x, y, x / 2 % 2 == 0 ? Color.BLACK : Color.WHITE);
        ImageEditActivity activity = editor(sharp);
        EditLayout editLayout = (EditLayout) activity.findViewById(R.id.editLayout);
        SeekBar level = (SeekBar) activity.findViewById(R.id.sb_blur);

        chooseTool(activity, R.id.rl_blur);
        level.setProgress(2);
        drag(editLayout, 100, 150, 200, 150);
        long light = blurred(editLayout, sharp);
        assertTrue(light > 0);

        tap(activity.findViewById(R.id.btn_reset_blur));
        assertEquals(0, blurred(editLayout, sharp));
        // At level 20 one scaled-down pixel averages 20 columns, five whole periods, into grey; at
        // level 2 it spans only two, so the sum must grow.
        level.setProgress(20);
        drag(editLayout, 100, 150, 200, 150);
        assertTrue(blurred(editLayout, sharp) > light);

        tap(activity.findViewById(R.id.btn_reset_blur));
        chooseTool(activity, R.id.rl_line);
        drag(editLayout, 100, 150, 200, 150);
        // The line is drawn on a layer above, so the image bitmap stays sharp, while the composed
        // view shows the line in red, the colour read when nothing is stored.
        assertEquals(0, blurred(editLayout, sharp));
        assertEquals(Color.RED, draw(editLayout).getPixel(150, 150));
    }
}
