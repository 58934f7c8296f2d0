package studio.syrovia.screenshot.utility.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The app's settings, over its default SharedPreferences.
 */
public class PreferenceManager {
    private SharedPreferences preferences;

    public PreferenceManager(Context context) {
        preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * The only int stored is the selected colour: unset, it reads red, so a fresh install draws in
     * a visible colour.
     */
    public int getInt(String key) {
        return preferences.getInt(key, Color.RED);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
