/*
 * Decodes the file named by the "imagePath" extra into an ImageView that fills the window, with no
 * layout resource; a path BitmapFactory cannot decode gives null and an empty view.
 */
package studio.syrovia.screenshot.utility.view.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows a saved image full screen.
 */
public class ImageViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath")));
    }
}
