/*
 * Connects an ImageViewHolder to its row layout for ButterKnife: bind looks up the image and
 * selection-indicator views and stores them in the holder's fields, then routes taps and long
 * presses on the row to the holder's handlers, while unbind clears the two view fields.
 */
package studio.syrovia.screenshot.utility.view.adapter.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import studio.syrovia.screenshot.utility.R;

public class ScreenshotsAdapter$ImageViewHolder$$ViewBinder<T extends ScreenshotsAdapter.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the view is missing from the
        // layout.
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.rl_selection_indicator, "field 'rl_selection_indicator'");
        target.rl_selection_indicator = finder.castView(view, R.id.rl_selection_indicator, "field 'rl_selection_indicator'");
        view = finder.findRequiredView(source, R.id.row_, "method 'onSelectImage' and method 'onLongClickImage'");
        // The debouncing listener drops taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectImage();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // Passes on the holder's result, which decides whether the long press is consumed.
                return target.onLongClickImage();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.rl_selection_indicator = null;
    }
}
