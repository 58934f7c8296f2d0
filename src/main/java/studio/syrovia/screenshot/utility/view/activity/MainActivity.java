/*
 * Launches the app by placing ImageFragment's grid as the whole window content.
 */
package studio.syrovia.screenshot.utility.view.activity;

import android.app.Activity;
import android.os.Bundle;

import studio.syrovia.screenshot.utility.view.fragment.ImageFragment;

/**
 * The launcher screen: the grid of screenshots.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the grid itself, so that one is kept instead
        // of a new one.
        if (savedInstanceState == null)
            getFragmentManager().beginTransaction().replace(android.R.id.content, new ImageFragment()).commit();
    }
}
