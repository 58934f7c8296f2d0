/*
 * Robolectric tests for saving an edit: Save must write a JPEG into a "Screenshot Editor" folder
 * on external storage, announce it to the media scanner, finish the editor and start the viewer
 * with the file's path in "imagePath". The save helper taps Save and polls for the started viewer
 * intent. A null from the helper means no viewer was started, which the failure test relies on.
 * Crop and failure cases check the saved size and the toast text.
 */
package studio.syrovia.screenshot.utility.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import studio.syrovia.screenshot.utility.Device;
import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.view.activity.ImageEditActivity;
import studio.syrovia.screenshot.utility.view.activity.ImageViewActivity;
import studio.syrovia.screenshot.utility.view.custom.EditLayout;
import studio.syrovia.screenshot.utility.view.custom.crop.CropBounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static studio.syrovia.screenshot.utility.Device.chooseTool;
import static studio.syrovia.screenshot.utility.Device.drag;
import static studio.syrovia.screenshot.utility.Device.draw;
import static studio.syrovia.screenshot.utility.Device.editor;
import static studio.syrovia.screenshot.utility.Device.tap;
import static studio.syrovia.screenshot.utility.Device.white;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /**
     * Taps Save and waits for the viewer that the save opens.
     */
    private Intent save(ImageEditActivity activity) throws Exception {
        // Save is not expected to start the viewer at once, so the helper polls for it instead of
        // reading the started intent right after the tap.
        tap(activity.findViewById(R.id.btn_save));
        // The loop makes up to 100 rounds of Device.idle(50) and stops at the first queued intent.
        // peekNextStartedActivity leaves that intent in the queue.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++)
            Device.idle(50);
        // getNextStartedActivity takes the intent out of the queue and returns null if none was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void saveWritesTheEditedImageAndOpensTheViewer() throws Exception {
        ImageEditActivity activity = editor(white(300, 300));
        EditLayout editLayout = (EditLayout) activity.findViewById(R.id.editLayout);
        chooseTool(activity, R.id.rl_box);
        drag(editLayout, 60, 60, 160, 160);

        Intent viewer = save(activity);
        File saved = new File(viewer.getStringExtra("imagePath"));
        // Both the folder and the name format are checked. The name must be digits only, with a
        // .jpg extension.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Screenshot Editor"), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d+\\.jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(editLayout.getWidth(), image.getWidth());
        // JPEG compression is lossy, so the box's edge pixel at (60,110) is checked as strongly
        // red with little green rather than for an exact Color.RED.
        assertTrue(Color.red(image.getPixel(60, 110)) > 200 && Color.green(image.getPixel(60, 110)) < 60);
        // The media scanner request must be the first broadcast the application sent.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());

        // Opening the viewer with the same intent must show an image as wide as the saved file.
        assertEquals(image.getWidth(), shownImage(viewer).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void saveWithCropLayerKeepsTheCropBox() throws Exception {
        ImageEditActivity activity = editor(white(300, 300));
        EditLayout editLayout = (EditLayout) activity.findViewById(R.id.editLayout);
        chooseTool(activity, R.id.rl_crop);
        draw(editLayout);
        CropBounds crop = editLayout.getCropBounds();

        Bitmap image = BitmapFactory.decodeFile(save(activity).getStringExtra("imagePath"));
        // With a crop layer, the saved image takes the crop box's size. For example, x1 = 75 and
        // x2 = 225 give a file 150 pixels wide.
        assertEquals(crop.getX2() - crop.getX1(), image.getWidth());
        assertEquals(crop.getY2() - crop.getY1(), image.getHeight());
    }

    @Test
    public void failedSaveSaysSoAndKeepsTheEditorOpen() throws Exception {
        ImageEditActivity activity = editor(white(300, 300));
        // A file where the app's folder goes makes the write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Screenshot Editor").createNewFile());

        // No viewer may be started when the write fails, so the helper gets null after all its
        // polling rounds.
        assertNull(save(activity));
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * Builds the viewer from the save's intent and takes the first child of its content view as
     * the ImageView that shows the saved image.
     */
    private ImageView shownImage(Intent viewer) {
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class, viewer).setup().get();
        return (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
