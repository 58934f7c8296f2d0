/*
 * Robolectric tests for MainActivity's grid of screenshots and for ScreenshotsAdapter. setUp
 * writes four 20x40 PNGs with rising modification times, plus a text file, into
 * Device.screenshots(). It keeps the PNGs newest first in files, which is the order the grid is
 * expected to list them in. The tests check that one ad cell follows the first full row of three,
 * that a tap opens ImageEditActivity with "imagePath", and that a long press enters a selection
 * mode. They also check that the ad is dropped for short lists and hidden for premium users or
 * without a network.
 */
package studio.syrovia.screenshot.utility.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import studio.syrovia.screenshot.utility.Device;
import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.view.activity.ImageEditActivity;
import studio.syrovia.screenshot.utility.view.activity.MainActivity;
import studio.syrovia.screenshot.utility.view.adapter.recyclerview.ScreenshotsAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static studio.syrovia.screenshot.utility.Device.tap;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotGridTest {
    /**
     * Newest first, as the grid lists them.
     */
    private List<File> files = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // shot3 gets the latest time (base + 3000 ms), and each file is inserted at index 0, so
        // files ends up as [shot3, shot2, shot1, shot0].
        for (int i = 0; i < 4; i++) {
            File file = new File(Device.screenshots(), "shot" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            file.setLastModified(1000000000000L + i * 1000);
            files.add(0, file);
        }
        // A file that is not an image, which the grid is expected to skip.
        new File(Device.screenshots(), "notes.txt").createNewFile();
    }

    @Test
    public void gridShowsScreenshotsWithAdAfterFirstRowAndOpensTappedOne() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        Device.idle(100);

        // Five items are four screenshots plus one ad. The ad sits at position 3, after the first
        // row of three, and spans the grid's full width.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(ScreenshotsAdapter.VIEW_TYPE_AD, grid.getAdapter().getItemViewType(3));
        assertEquals(grid.getWidth(), grid.findViewHolderForAdapterPosition(3).itemView.getWidth());
        // Position 4 is the fourth screenshot, files.get(3), because the ad takes position 3.
        tap(grid.findViewHolderForAdapterPosition(4).itemView);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(files.get(3).getAbsolutePath(), intent.getStringExtra("imagePath"));
    }

    @Test
    public void longPressSelectsTapsToggleAndLastDeselectLeavesSelection() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        ScreenshotsAdapter adapter = (ScreenshotsAdapter) grid.getAdapter();
        Device.idle(100);

        // A long press on position 1 (files.get(1)) starts selection mode. The idle lets the grid
        // rebind its cells before the next tap.
        grid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        Device.idle(100);
        // In selection mode a tap adds the cell to the selection instead of opening the editor.
        // The selected files come back in grid order.
        tap(grid.findViewHolderForAdapterPosition(4).itemView);
        assertEquals("2 selected", activity.getTitle());
        assertEquals(Arrays.asList(files.get(1), files.get(3)), adapter.getSelectedImageFiles());
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rl_selection_indicator).getVisibility());

        // Deselecting both cells ends selection mode, and the title returns to the app name. None
        // of these taps starts an activity.
        tap(grid.findViewHolderForAdapterPosition(1).itemView);
        tap(grid.findViewHolderForAdapterPosition(4).itemView);
        assertEquals("Screenshot Editor", activity.getTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once selection mode has ended, a plain tap opens the editor again, here with the newest
        // file.
        tap(grid.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(files.get(0).getAbsolutePath(), shadowOf(activity).getNextStartedActivity().getStringExtra("imagePath"));
    }

    @Test
    public void adCellNeedsAFullRowAndIsHiddenForPremiumOrOffline() {
        Context context = RuntimeEnvironment.getApplication();
        // Two files do not fill a row, so no ad is added. Three files fill one row, so the ad
        // becomes a fourth item at index 3.
        assertEquals(2, new ScreenshotsAdapter(context, files.subList(0, 2)).getItemCount());
        ScreenshotsAdapter row = new ScreenshotsAdapter(context, files.subList(0, 3));
        assertEquals(4, row.getItemCount());
        assertEquals(ScreenshotsAdapter.VIEW_TYPE_AD, row.getItemViewType(3));
        assertEquals(View.VISIBLE, adCell(row).getVisibility());

        // The "is_premium_user" preference must hide the ad cell even when it is present in the
        // list.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_premium_user", true).commit();
        assertEquals(View.GONE, adCell(new ScreenshotsAdapter(context, files)).getVisibility());
        // Clearing the preferences first makes sure the hidden cell below comes from having no
        // active network, not from the premium flag.
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, adCell(new ScreenshotsAdapter(context, files)).getVisibility());
    }

    /**
     * Builds an ad cell directly through onCreateViewHolder, with a throwaway FrameLayout as its
     * parent, so its visibility can be read without any layout pass.
     */
    private View adCell(ScreenshotsAdapter adapter) {
        return adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), ScreenshotsAdapter.VIEW_TYPE_AD).itemView;
    }
}
