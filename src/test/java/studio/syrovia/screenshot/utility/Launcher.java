package studio.syrovia.screenshot.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import studio.syrovia.screenshot.utility.view.activity.MainActivity;

/**
 * Starts the app in its host, Robolectric: copies the images of the folder given as -Dimages into
 * the device's Pictures/Screenshots, starts MainActivity and writes what the screen shows to
 * target/screen.png. Run with: mvn -B test -Dtest=Launcher -Dimages=FOLDER
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class Launcher {

    @Test
    public void start() throws Exception {
        File[] images = new File(System.getProperty("images")).listFiles();
        for (File image : images)
            Files.copy(image.toPath(), new File(Device.screenshots(), image.getName()).toPath());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device.idle(2000);

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
