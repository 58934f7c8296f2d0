package studio.syrovia.screenshot.utility.utils.analytics;

import android.util.Log;

/**
 * There is no analytics service here: each event is written to the device log under one tag.
 */
public class AnalyticsManager {

    public static void countAnalytcis(String category, String action, String label) {
        Log.d("Analytics", category + " | " + action + " | " + label);
    }
}
