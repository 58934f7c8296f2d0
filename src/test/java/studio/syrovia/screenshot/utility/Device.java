package studio.syrovia.screenshot.utility;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import studio.syrovia.screenshot.utility.view.activity.ImageEditActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a person does on the emulated device: screenshots in its folder, the editor opened as the
 * grid opens it, drags and taps; and waiting for work that runs off the main thread.
 */
public class Device {

    public static File screenshots() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        folder.mkdirs();
        return folder;
    }

    /**
     * Runs the main looper for the given time, with the clock moving, while background threads post to
     * it.
     */
    public static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static ImageEditActivity editor(Bitmap image) throws IOException {
        File file = new File(screenshots(), "edit.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditActivity.class).putExtra("imagePath", file.getAbsolutePath());
        return Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
    }

    /**
     * Taps Add, then the tool with this id in the tools menu.
     */
    public static void chooseTool(ImageEditActivity editor, int toolId) {
        tap(editor.findViewById(R.id.btn_add));
        tap(ShadowDialog.getLatestDialog().findViewById(toolId));
    }

    /**
     * A click, then the main looper's turn: it attaches a dialog that the click opened, and lets the
     * next debounced click through, which waits for a post to an attached view.
     */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    public static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap white(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.WHITE);
        return bitmap;
    }
}
