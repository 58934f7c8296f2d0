/*
 * Lists image files in Pictures/Screenshots on external storage, sorts them newest first and hands
 * them to ScreenshotsAdapter in a three-column grid where the ad position spans a full row. The
 * adapter reports back through this fragment: a single image opens the editor with its path, and
 * selection counts change the activity title.
 */
package studio.syrovia.screenshot.utility.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.view.activity.ImageEditActivity;
import studio.syrovia.screenshot.utility.view.adapter.recyclerview.ScreenshotsAdapter;

/**
 * Grid of the device's screenshots, newest first, with the ad cell across a whole row.
 */
public class ImageFragment extends Fragment implements ScreenshotsAdapter.ImageSelectionCallback {

    public static final int GRID_SPAN_COUNT = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots");
        // Matched on the whole lower-cased name, so "Shot.JPEG" passes while "shot.png.bak" does
        // not.
        File[] files = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().toLowerCase().matches(".*\\.(png|jpe?g|webp)");
            }
        });
        // listFiles gives null when the folder is missing or cannot be read, which becomes an
        // empty grid; the copy gives a modifiable list.
        List<File> screenShots = new ArrayList<>(files == null ? Collections.<File>emptyList() : Arrays.asList(files));
        Collections.sort(screenShots, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                // The arguments are swapped for descending order: a file modified later sorts
                // first.
                return Long.compare(second.lastModified(), first.lastModified());
            }
        });

        ScreenshotsAdapter adapter = new ScreenshotsAdapter(getActivity(), screenShots);
        adapter.setImageSelectionCallback(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), GRID_SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The ad takes all three columns; every other cell takes one.
                return position == ScreenshotsAdapter.AD_POSITION ? GRID_SPAN_COUNT : 1;
            }
        });
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onStartImageSelection() {
        // The count follows at once, through onImageSelected(int).
    }

    @Override
    public void onImageSelected(String imagePath) {
        // The extra's key is the one ImageEditActivity reads in onCreate.
        startActivity(new Intent(getActivity(), ImageEditActivity.class).putExtra("imagePath", imagePath));
    }

    @Override
    public void onImageSelected(int imageCount) {
        // A count of 0 comes after onImagesUnselected, which has given the title back.
        if (imageCount > 0)
            getActivity().setTitle(imageCount + " selected");
    }

    @Override
    public void onImagesUnselected() {
        // Puts back the app name that onImageSelected(int) replaced with a count.
        getActivity().setTitle(R.string.app_name);
    }
}
