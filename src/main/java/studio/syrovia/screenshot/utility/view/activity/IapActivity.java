package studio.syrovia.screenshot.utility.view.activity;

import android.app.Activity;

/**
 * Base of the edit screens. Nothing here calls a purchase member, so it holds none.
 */
public class IapActivity extends Activity {
}
