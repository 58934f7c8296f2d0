/*
 * Dialog that opens a colour picker preset to the stored "selected_color" preference and passes
 * the picked colour to its listener on submit; cancel only closes it.
 */
package studio.syrovia.screenshot.utility.view.dialog;

import android.content.Context;

import butterknife.Bind;
import butterknife.OnClick;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.utils.preferences.PreferenceManager;
import studio.syrovia.screenshot.utility.view.custom.colorpicker.ColorPickerView;

public class ChooseColorDialog extends BaseDialog {

    public interface ColorListener {
        public void onColorSelected(int color);
    }

    @Bind(R.id.colorPickerView)
    ColorPickerView colorPickerView;


    ColorListener colorListener;

    public ChooseColorDialog(Context context, ColorListener listener) {
        super(context);
        colorListener = listener;
        // setContentView triggers the BaseDialog hooks and thus the ButterKnife binding, so
        // colorPickerView can only be used after this line.
        setContentView(R.layout.dialog_color_chooser);
        colorPickerView.setInitialColor(new PreferenceManager(getContext()).getInt("selected_color"));
    }


    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {
        // The dialog does not save the picked colour itself; storing it is left to the listener.
        colorListener.onColorSelected(colorPickerView.getSelectedColor());
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    public void onClickCancle() {
        dismiss();
    }
}
