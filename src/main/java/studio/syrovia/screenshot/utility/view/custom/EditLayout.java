/*
 * Stacks editing layers over a BlurImageView that shows the image. Child 0 is the image, then one
 * BaseEditView per added tool, and an optional CropLayout kept as the last child. Only the topmost
 * edit layer is left enabled: addEditOption disables the previous child, and undo/redo move layers
 * between the child list and the views stack. Layers report their touches through onEditEvent,
 * which turns DOWN and UP into start/end callbacks. The image path or URI has to be set before
 * attachment, because the image view is created in onAttachedToWindow.
 */
package studio.syrovia.screenshot.utility.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.utils.analytics.AnalyticsManager;
import studio.syrovia.screenshot.utility.utils.preferences.PreferenceManager;
import studio.syrovia.screenshot.utility.view.custom.crop.CropBounds;
import studio.syrovia.screenshot.utility.view.custom.crop.CropLayout;

public class EditLayout extends FrameLayout {

    /**
     * Tool ids for addEditOption. CROP and BLUR fall to its default branch and add no layer; they
     * are reached through showCropView and enableBlur instead.
     */
    public static final int EDITOPTION_DRAW = 1;
    public static final int EDITOPTION_BOX = 2;
    public static final int EDITOPTION_TEXT = 3;
    public static final int EDITOPTION_CIRCLE = 4;
    public static final int EDITOPTION_LINE = 5;
    public static final int EDITOPTION_CROP = 6;
    public static final int EDITOPTION_BLUR = 7;
    public static final int EDITOPTION_ARROW = 8;
    private String imagePath;
    private Uri uri;

    public EditLayout(Context context) {
        super(context);
        init(null, 0);
    }

    public EditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public EditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        clearStack();
        // FrameLayout skips its own onDraw unless this flag is cleared.
        setWillNotDraw(false);
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.EditLayout, defStyle, 0);
        a.recycle();
    }

    /**
     * Redo stack of layers taken off by undo. clearStack empties it whenever a new tool is added,
     * so redo history is lost after a new edit.
     */
    List<View> views;

    private void clearStack() {
        views = new ArrayList<>();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The image view is built here, so it becomes child 0 beneath any layer added later. It is
        // non-clickable and disabled, so it does not take the drawing touches.
        imageView = new BlurImageView(getContext());
        imageView.setClickable(false);
        imageView.setEnabled(false);

        addView(imageView);
        imageView.setAdjustViewBounds(true);
        // A string path takes precedence over a URI when both are set.
        if (imagePath != null)
            imageView.setImagePath(imagePath);
        else if (uri != null)
            imageView.setImagePath(uri);
    }

    CropLayout cropLayout;

    /**
     * The crop layer is created once, sized to the image and added. Every call then enables it and
     * raises it to the top.
     */
    public void showCropView() {
        if (cropLayout == null) {
            cropLayout = new CropLayout(getContext());
            cropLayout.setWidthHeight(imageView.getWidth(), imageView.getHeight());
            addView(cropLayout);
        }
        AnalyticsManager.countAnalytcis("Editing", "Add", "CROP");
        cropLayout.setEnabled(true);
        cropLayout.bringToFront();
    }

    public void addEditOption(int id) {
        // Adding a tool discards any pending redo history.
        clearStack();
        AnalyticsManager.countAnalytcis("Editing", "Add", getTrackName(id));
        //disable previous view
        if (getChildCount() > 0)
            getChildAt(getChildCount() - 1).setEnabled(false);

        // Only the ids in this switch produce a layer; any other id leaves view null.
        BaseEditView view = null;
        switch (id) {
            case EDITOPTION_BOX:
                view = new EditBoxView(getContext());
                break;
            case EDITOPTION_CIRCLE:
                view = new EditCircleView(getContext());
                break;
            case EDITOPTION_DRAW:
                view = new EditDrawView(getContext());
                break;
            case EDITOPTION_LINE:
                view = new EditLineView(getContext());
                break;
            case EDITOPTION_TEXT:
                view = new EditTextView(getContext(), getCropBounds());
                break;
            case EDITOPTION_ARROW:
                view = new EditArrowView(getContext());
                break;
            default:
                break;
        }

        // The new layer is sized to the image so its drawing area matches the picture.
        if (view != null) {
            view.setWidthHeight(imageView.getWidth(), imageView.getHeight());
            addView(view);
        }
        // The crop layer is raised again to stay the last child, which the index arithmetic
        // elsewhere relies on. It is disabled so the new layer gets the touches.
        if (cropLayout != null) {
            cropLayout.bringToFront();
            cropLayout.setEnabled(false);
        }
    }

    private String getTrackName(int id) {
        switch (id) {
            case EDITOPTION_ARROW:
                return "ARROW";
            case EDITOPTION_BOX:
                return "BOX";
            case EDITOPTION_CIRCLE:
                return "CIRCLE";
            case EDITOPTION_DRAW:
                return "DRAW";
            case EDITOPTION_LINE:
                return "LINE";
            case EDITOPTION_TEXT:
                return "TEXT";
            default:
                return "UNKNOWN";

        }
    }

    public boolean undo() {
        // The threshold is 1 (image only) or 2 (image plus crop); anything above it means an edit
        // layer exists. For example, image, box, crop is 3 children, which is more than 2, so the
        // box is removed and saved for redo.
        if ((getChildCount() > (cropLayout == null ? 1 : 2))) {
            removeLastView(true);
            if (getCurrentView() != null)
                getCurrentView().setEnabled(true);
            AnalyticsManager.countAnalytcis("Editing", "Undo", "Undo_Success");
        } else {
            Toast.makeText(getContext(), "Nothing to undo!", Toast.LENGTH_SHORT).show();
            AnalyticsManager.countAnalytcis("Editing", "Nothing to undo", "Undo_Success");
        }
        // Returns whether further layers remain to undo.
        return getChildCount() > (cropLayout == null ? 1 : 2);
    }

    public boolean redo() {
        boolean done = false;
        if (views.size() > 0) {
            done = true;
            // The layer goes back just below the crop layer when one exists, otherwise at the end.
            // For example, with image and crop as children (count 2), it is inserted at index 1.
            addView(views.get(views.size() - 1), getChildCount() - (cropLayout == null ? 0 : 1));
            views.remove(views.size() - 1);
            AnalyticsManager.countAnalytcis("Editing", "Redo", "Redo_Success");
        } else {
            done = false;
            Toast.makeText(getContext(), "Nothing to redo!", Toast.LENGTH_SHORT).show();
            AnalyticsManager.countAnalytcis("Editing", "Nothing to redo", "Redo");
        }
        if (getCurrentView() != null)
            getCurrentView().setEnabled(true);
        return done;
    }

    /**
     * Removes the topmost edit layer, which sits at count−1, or at count−2 when a crop layer is
     * present. With saveHistory set, the layer is pushed on the redo stack.
     */
    public void removeLastView(boolean saveHistory) {
        if (getCurrentView() != null && getChildCount() > 1) {
            //push in stack
            if (saveHistory)
                views.add(getCurrentView());
            removeViewAt(getChildCount() - (cropLayout == null ? 1 : 2));
        }
    }

    private BlurImageView imageView;


    private EditListner editListner;

    public void setOnEditListner(EditListner editListner) {
        this.editListner = editListner;
    }

    /**
     * Only DOWN and UP reach the listener, and nothing happens when none is set.
     */
    public void onEditEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (editListner != null)
                    editListner.onEditStart();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (editListner != null)
                    editListner.onEditEnd();
                break;
        }
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    public void setImageUri(Uri uri) {
        this.uri = uri;
    }

    public interface EditListner {

        public void onEditStart();

        public void onEditEnd();
    }

    public void setEditColor(int color) {
        AnalyticsManager.countAnalytcis("Editing", "Change Color", color + "");
        // Does nothing when there is no current edit layer.
        if (getCurrentView() instanceof BaseEditView)
            ((BaseEditView) getCurrentView()).setColor(color);
    }

    public boolean isTextField() {
        if (getCurrentView() instanceof EditTextView)
            return true;
        return false;
    }

    /**
     * Returns the topmost edit layer, or null when only the image (and crop) remain. The cast
     * expects that child slot to hold a BaseEditView.
     */
    public BaseEditView getCurrentView() {
        Log.v("getCurrentView", getChildCount() + ":" + (cropLayout == null ? 1 : 2));
        return
                getChildCount() == (cropLayout == null ? 1 : 2) ? null
                :
                //skip the crop view as it is always on top
                ((BaseEditView) getChildAt(getChildCount() - (cropLayout == null ? 1 : 2)));
    }

    /**
     * Keeps the RGB of the current layer's paint and replaces its alpha. For example, 0xFF112233
     * with alpha 128 becomes 0x80112233. The result is saved to the preference so new layers start
     * with it. This needs a current edit layer, since its paint is read directly.
     */
    public void setColorAlpha(int alpha) {
        int color = getCurrentView().getPaint().getColor();
        color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        setEditColor(color);
        new PreferenceManager(getContext()).setInt("selected_color", color);
    }

    public CropBounds getCropBounds() {
        return cropLayout == null ? null : cropLayout.getCropBounds();
    }

    public void disableCrop() {
        if (cropLayout != null)
            cropLayout.setEnabled(false);
    }

    public void removeCropView() {
        removeView(cropLayout);
        // Clearing the field makes the child index math treat the layout as having no crop layer
        // again.
        cropLayout = null;
    }

    public void enableBlur(boolean isChecked) {
        // The checkbox state is passed through as the image view's enabled flag.
        imageView.setEnabled(isChecked);
    }

    public void setBlurLevel(int blurLevel) {
        imageView.setBlurLevel(blurLevel);
    }

    public void resetBlur() {
        imageView.resetBlur();
    }

    public BlurImageView getImageView() {
        return imageView;
    }
}
