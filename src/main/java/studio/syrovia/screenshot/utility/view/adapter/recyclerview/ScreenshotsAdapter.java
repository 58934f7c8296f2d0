/*
 * Feeds a RecyclerView grid of screenshot files with one ad row inserted at AD_POSITION, and
 * tracks a multi-select mode. Adapter positions at or after AD_POSITION map to file index position
 * minus one, and binding, tapping and collecting selected files each apply this mapping. A long
 * press enters selection mode, later taps toggle positions in selectedImageList, and the
 * ImageSelectionCallback is told when selection starts, changes or empties. Outside selection mode
 * a tap reports the tapped file's path.
 */
package studio.syrovia.screenshot.utility.view.adapter.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.utils.BitmapTransform;
import studio.syrovia.screenshot.utility.utils.preferences.PreferenceManager;
import studio.syrovia.screenshot.utility.view.fragment.ImageFragment;

public class ScreenshotsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Equal to the grid span count, so the ad takes the slot that follows the first
     * GRID_SPAN_COUNT images.
     */
    public static int AD_POSITION = ImageFragment.GRID_SPAN_COUNT;
    public static int VIEW_TYPE_IMAGE = 1;
    public static int VIEW_TYPE_AD = 2;
    FrameLayout adLayout;
    int selectedImagePos = -1;
    NativeExpressAdView adView;
    ImageSelectionCallback imageSelectionCallback;
    boolean selectionMode;
    /**
     * Holds adapter positions, not file indexes, so entries at or past AD_POSITION are one above
     * their file index; null until a long press or resetSelectionMode.
     */
    List<Integer> selectedImageList;
    /**
     * Read once in the constructor, so later connectivity changes are not picked up.
     */
    boolean isNetworkAvailable;
    private List<File> screenShots;
    private Context context;
    private BitmapTransform transform;


    public ScreenshotsAdapter(Context context, List<File> screenShots) {
        this.context = context;
        this.screenShots = screenShots;
        isNetworkAvailable = false;
        isNetworkAvailable = isNetworkAvailable();
    }


    @Override
    public int getItemViewType(int position) {
        return position == AD_POSITION ? VIEW_TYPE_AD : VIEW_TYPE_IMAGE;
    }

    public void setImageSelectionCallback(ImageSelectionCallback imageSelectionCallback) {
        this.imageSelectionCallback = imageSelectionCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // One FrameLayout is built on the first holder creation and reused for every ad holder; it
        // carries an ad only when the network was up at construction and the user is not premium,
        // and is hidden otherwise.
        if (adLayout == null) {
            adLayout = new FrameLayout(context);
            adLayout.setBackgroundColor(Color.WHITE);

            if (isNetworkAvailable && !new PreferenceManager(context).getBoolean("is_premium_user")) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // Ad width is the screen width in dp: 1080 px at density 3.0 gives 360 dp, with a
                // fixed height of 80 dp.
                float deviceWidthInDp = displayMetrics.widthPixels / displayMetrics.density;
                int adWidth = (int) deviceWidthInDp;
                adView = new com.google.android.gms.ads.NativeExpressAdView(context);
                adView.setAdSize(new AdSize(adWidth, 80));
                adView.setAdUnitId(context.getString(R.string.native_screenshots_ad_unit_id));
                adLayout.addView(adView);
            } else {
                adLayout.setVisibility(View.GONE);
            }
        }
        return viewType == VIEW_TYPE_IMAGE ? new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.row_select_image, parent, false)) : new AdViewHolder(adLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {

            if (transform == null) {
                transform = new BitmapTransform();
            }

            // With AD_POSITION 3, position 2 loads file 2 and position 4 loads file 3.
            Picasso.with(context)
                    .load(screenShots.get(position < AD_POSITION ? position : position - 1)
                    ).transform(transform).placeholder(R.drawable.splash_512).into(((ImageViewHolder) holder).imageView);
            // Shown only in selection mode for listed positions; together the two branches always
            // set visibility, so a recycled holder never keeps an indicator from a previous row.
            if (selectionMode && selectedImageList != null)
                ((ImageViewHolder) holder).rl_selection_indicator.setVisibility(selectedImageList.contains(position) ? View.VISIBLE : View.GONE);
            if (!selectionMode || selectedImageList == null)
                ((ImageViewHolder) holder).rl_selection_indicator.setVisibility(View.GONE);
        } else {
            ((AdViewHolder) holder).bind();
        }


    }

    @Override
    public int getItemCount() {
        // The ad row is added only once there are at least AD_POSITION files: with AD_POSITION 3,
        // five files give six items, while two files give two items and no position reaches the ad
        // slot.
        return screenShots.size() >= AD_POSITION ? screenShots.size() + 1 : screenShots.size();
    }

    public List<File> getSelectedImageFiles() {
        List<File> images = new ArrayList<>();
        // Requires selectedImageList to be non-null; with AD_POSITION 3, positions 1 and 5 map to
        // files 1 and 4.
        for (Integer integer : selectedImageList) {
            images.add(screenShots.get(integer >= AD_POSITION ? integer - 1 : integer));
        }
        return images;
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Also replaces a null list with an empty one and rebinds every row so all indicators are
     * hidden.
     */
    public void resetSelectionMode() {
        selectionMode = false;
        selectedImageList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedImageList() {
        return selectedImageList;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imageView)
        ImageView imageView;

        @Bind(R.id.rl_selection_indicator)
        RelativeLayout rl_selection_indicator;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @OnLongClick(R.id.row_)
        public boolean onLongClickImage() {
            // The list is created when selection starts, before onSelectImage toggles the pressed
            // item in; the callback is called without a null check, so one must be set.
            if (!selectionMode) {
                selectionMode = true;
                imageSelectionCallback.onStartImageSelection();
                selectedImageList = new ArrayList<>();
            }
            onSelectImage();
            // Consuming the long press keeps it from also firing a tap.
            return true;
        }

        @OnClick(R.id.row_)
        public void onSelectImage() {
            // No position while the list is being updated.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            if (!selectionMode) {
                if (imageSelectionCallback != null) {

                    imageSelectionCallback.onImageSelected(screenShots.get(getAdapterPosition() < AD_POSITION ? getAdapterPosition() : getAdapterPosition() - 1).getAbsolutePath());
                }
            } else {

                // Toggles the position: adds it if absent, otherwise removes it.
                if (!selectedImageList.contains(getAdapterPosition())) {
                    selectedImageList.add(getAdapterPosition());
                    Log.v("Selection", "Adding :" + getAdapterPosition());
                } else {
                    Log.v("Selection", "Removing :" + getAdapterPosition());
                    // The Integer cast selects remove(Object), removing the position by value
                    // rather than the element at that index.
                    selectedImageList.remove((Integer) getAdapterPosition());
                    // Emptying the list ends selection mode; the count callback below still fires,
                    // with zero.
                    if (selectedImageList.size() == 0) {
                        selectionMode = false;
                        imageSelectionCallback.onImagesUnselected();
                    }
                }
                // Rebinds only this row so its indicator matches the new state.
                notifyItemChanged(getAdapterPosition());

                imageSelectionCallback.onImageSelected(selectedImageList.size());
            }
        }

    }


    public class AdViewHolder extends RecyclerView.ViewHolder {

        NativeExpressAdView adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            // Takes the ad view from the shared layout's first child; when the layout has no
            // child, bind does nothing.
            if (((FrameLayout) itemView).getChildCount() > 0) {
                this.adView = (NativeExpressAdView) ((FrameLayout) itemView).getChildAt(0);
            }
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            if (this.adView != null) {
                // Each bind issues a new ad request for the same view.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("E595E263148FC363700F653C4100B611").addTestDevice("DFBD55DEA49D70BA69018D90A00663C6").build();
                adView.loadAd(adRequest);
            }
        }
    }

    /**
     * onImageSelected(String) receives a file path for a tap outside selection mode, and
     * onImageSelected(int) receives the selected count after each toggle.
     */
    public interface ImageSelectionCallback {
        void onStartImageSelection();

        void onImageSelected(String imagePath);

        void onImageSelected(int imageCount);

        void onImagesUnselected();
    }
}
