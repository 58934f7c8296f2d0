/*
 * ButterKnife binding for EditOptionsDialog. It attaches debounced click listeners to eight tool
 * rows, each forwarding to its matching handler, and to the back image and root layout, which both
 * route to onBackKeyPressed. Every lookup is required, so a layout missing any of these ids fails
 * at bind time with the given description. No fields are assigned, so unbind has nothing to clear.
 */
package studio.syrovia.screenshot.utility.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import studio.syrovia.screenshot.utility.R;

public class EditOptionsDialog$$ViewBinder<T extends EditOptionsDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of the eight rows follows the same pattern: a required lookup, then a debounced
    // listener that calls one handler on the target.
    view = finder.findRequiredView(source, R.id.rl_draw, "method 'onClickDraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDraw();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_blur, "method 'onClickBlur'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBlur();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_text, "method 'onClickText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickText();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_box, "method 'onClickBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBox();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_circle, "method 'onClickCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCircle();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_line, "method 'onClickLine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLine();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_crop, "method 'onClickCrop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCrop();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_arrow, "method 'onClickArrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickArrow();
      }
    });
    // The back image and the root layout below share onBackKeyPressed, so both close the menu
    // without choosing an option.
    view = finder.findRequiredView(source, R.id.imgBack, "method 'onBackKeyPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackKeyPressed();
      }
    });
    // A click on the root fires only where no clickable row takes the touch, so tapping empty
    // space dismisses the menu.
    view = finder.findRequiredView(source, R.id.ll_root, "method 'onBackKeyPressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackKeyPressed();
      }
    });
  }

  /**
   * Empty because bind stores no view references on the target.
   */
  @Override public void unbind(T target) {
  }
}
