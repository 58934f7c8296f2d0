/*
 * ButterKnife binding for ChooseColorDialog: it finds the colour picker and stores it in the
 * target's field, and wires the submit and cancel buttons to onClickSubmit and onClickCancle. Each
 * lookup is required, so a missing id fails with the given description string. The debouncing
 * listeners ignore rapid repeat taps. unbind only clears the picker field.
 */
package studio.syrovia.screenshot.utility.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.view.custom.colorpicker.ColorPickerView;

public class ChooseColorDialog$$ViewBinder<T extends ChooseColorDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.colorPickerView, "field 'colorPickerView'");
    target.colorPickerView = finder.<ColorPickerView>castView(view, R.id.colorPickerView, "field 'colorPickerView'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancle();
      }
    });
  }

  @Override public void unbind(T target) {
    target.colorPickerView = null;
  }
}
