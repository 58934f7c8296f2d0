/*
 * Provides shared editing behaviour for image-editing screens: a double-press back guard and an
 * asynchronous save of an EditLayout. Saving captures the layout's drawing cache on the UI thread.
 * It then crops the capture and writes it as a JPEG on a background thread, and asks the media
 * scanner to index the file. Back on the UI thread it reports the outcome, opens the saved image
 * in ImageViewActivity and finishes this screen.
 */
package studio.syrovia.screenshot.utility.view.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.utils.analytics.AnalyticsManager;
import studio.syrovia.screenshot.utility.view.activity.IapActivity;
import studio.syrovia.screenshot.utility.view.activity.ImageViewActivity;
import studio.syrovia.screenshot.utility.view.custom.EditLayout;
import studio.syrovia.screenshot.utility.view.custom.crop.CropBounds;

public class BaseImgeEditActivity extends IapActivity {
    /**
     * Wall-clock time of the previous back press; zero means there has been no press yet.
     */
    private long lastBakeyPressTime;

    /**
     * Broadcasts a media-scan request for the file through the application context so the new
     * image is indexed for gallery apps.
     */
    public void scanPhoto(final File imageFile) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(imageFile);
        mediaScanIntent.setData(contentUri);
        getApplicationContext().sendBroadcast(mediaScanIntent);
    }

    @Override
    public void onBackPressed() {
        // A first press, or one more than two seconds after the last, only shows the hint; presses
        // at 0 ms and 1500 ms exit on the second, while a gap of 2500 ms shows the hint again.
        if (lastBakeyPressTime == 0 || (System.currentTimeMillis() - lastBakeyPressTime) > 2000) {
            Toast.makeText(this, "Press back key again to exit!", Toast.LENGTH_SHORT).show();
        }
        if (System.currentTimeMillis() - lastBakeyPressTime < 2000) {
            super.onBackPressed();
        }
        // Updated on every press, so each press restarts the two-second window.
        lastBakeyPressTime = System.currentTimeMillis();
    }

    public void saveImage(final EditLayout editLayout) {
        new AsyncTask<Void, Void, String>() {
            Bitmap bitmap;
            CropBounds cropBounds;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Runs on the UI thread because the cache and crop state come from the view; crop
                // is disabled before the cache is read, and the bounds are read after that.
                editLayout.setDrawingCacheEnabled(true);
                editLayout.disableCrop();
                editLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                bitmap = editLayout.getDrawingCache();
                cropBounds = editLayout.getCropBounds();
            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    if (cropBounds != null) {
                        // Crop bounds are corner coordinates, so width and height are differences:
                        // bounds (10,20)-(110,70) give a 100x50 bitmap.
                        bitmap = Bitmap.createBitmap(bitmap, cropBounds.getX1(), cropBounds.getY1(), cropBounds.getX2() - cropBounds.getX1(), cropBounds.getY2() - cropBounds.getY1());
                    }
                    String path = Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.app_name);
                    File pathFile = new File(path);
                    // mkdir creates only this one folder under external storage and its result is
                    // unchecked, so a failure shows up when the stream below is opened and lands
                    // in the catch.
                    if (!pathFile.exists()) pathFile.mkdir();

                    // Named from the current millisecond count, so saves in different milliseconds
                    // get distinct names.
                    pathFile = new File(path, System.currentTimeMillis() + ".jpg");
                    OutputStream fOut = new FileOutputStream(pathFile);
                    try {
                        // Quality 100 is the highest JPEG setting.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

                        fOut.flush();
                    } finally {
                        fOut.close();
                    }
                    // Scan only once the image data has been written
                    scanPhoto(pathFile);

                    return pathFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null path tells onPostExecute that the save failed.
                return null;
            }

            @Override
            protected void onPostExecute(String imagePath) {
                super.onPostExecute(imagePath);
                // Counted before the null check, so failed saves are counted too.
                AnalyticsManager.countAnalytcis("Editing", "Image Save", "Image Saved");

                // Turned off on both outcomes, releasing the cache enabled in onPreExecute.
                editLayout.setDrawingCacheEnabled(false);
                if (imagePath == null) {
                    Toast.makeText(getApplicationContext(), "Image could not be saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(getApplicationContext(), "Image saved to gallery", Toast.LENGTH_SHORT).show();

                // The saved path goes to the viewer under the imagePath extra, and this editor is
                // closed.
                Intent intent = new Intent(getApplicationContext(), ImageViewActivity.class);
                intent.putExtra("imagePath", imagePath);
                startActivity(intent);
                finish();
            }
        }.execute();
    }
}
