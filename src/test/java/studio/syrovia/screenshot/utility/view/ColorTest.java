/*
 * Drives the colour dialog as a user would. It opens the dialog from the indicator, touches the
 * blue swatch and presses OK or Cancel. It then checks the stored "selected_color", the current
 * shape's paint, the indicator and the next tool. Each test relies on red, the preference default,
 * being the starting colour.
 */
package studio.syrovia.screenshot.utility.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.utils.preferences.PreferenceManager;
import studio.syrovia.screenshot.utility.view.activity.ImageEditActivity;
import studio.syrovia.screenshot.utility.view.custom.EditLayout;
import studio.syrovia.screenshot.utility.view.custom.colorpicker.ColorPickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static studio.syrovia.screenshot.utility.Device.chooseTool;
import static studio.syrovia.screenshot.utility.Device.drag;
import static studio.syrovia.screenshot.utility.Device.draw;
import static studio.syrovia.screenshot.utility.Device.editor;
import static studio.syrovia.screenshot.utility.Device.tap;
import static studio.syrovia.screenshot.utility.Device.white;

@RunWith(RobolectricTestRunner.class)
public class ColorTest {

    /**
     * Opens the colour dialog from the indicator and touches the blue swatch, eighth of nine.
     */
    private Dialog touchBlue(ImageEditActivity activity) {
        tap(activity.findViewById(R.id.colorIndicator));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ColorPickerView picker = (ColorPickerView) dialog.findViewById(R.id.colorPickerView);
        // The dialog must open on the stored colour.
        assertEquals(new PreferenceManager(activity).getInt("selected_color"), picker.getSelectedColor());
        // A drag from and to one point is a tap at 7.5/9 of the width, the middle of swatch index
        // 7, blue.
        drag(picker, picker.getWidth() * 7.5f / 9, 10, picker.getWidth() * 7.5f / 9, 10);
        return dialog;
    }

    @Test
    public void okRecoloursTheShapeTheIndicatorAndTheNextShape() throws Exception {
        ImageEditActivity activity = editor(white(300, 300));
        EditLayout editLayout = (EditLayout) activity.findViewById(R.id.editLayout);
        chooseTool(activity, R.id.rl_box);
        drag(editLayout, 60, 60, 160, 160);

        tap(touchBlue(activity).findViewById(R.id.btn_submit));
        // (60, 110) lies on the left edge of the box dragged from (60, 60) to (160, 160), so its
        // outline must now be blue.
        assertEquals(Color.BLUE, draw(editLayout).getPixel(60, 110));
        View indicator = activity.findViewById(R.id.colorIndicator);
        assertEquals(Color.BLUE, draw(indicator).getPixel(indicator.getWidth() / 2, indicator.getHeight() / 2));
        chooseTool(activity, R.id.rl_line);
        // The line layer made after OK starts in blue, read from the stored colour.
        assertEquals(Color.BLUE, editLayout.getCurrentView().getPaint().getColor());
    }

    @Test
    public void cancelChangesNothing() throws Exception {
        ImageEditActivity activity = editor(white(300, 300));
        chooseTool(activity, R.id.rl_box);
        Dialog dialog = touchBlue(activity);
        tap(dialog.findViewById(R.id.btn_cancel));
        assertFalse(dialog.isShowing());
        // Cancel leaves both the stored colour and the box's paint at the red default.
        assertEquals(Color.RED, new PreferenceManager(activity).getInt("selected_color"));
        assertEquals(Color.RED, ((EditLayout) activity.findViewById(R.id.editLayout)).getCurrentView().getPaint().getColor());
    }

    @Test
    public void alphaBarMakesTheShapeAndStoredColourTranslucent() throws Exception {
        ImageEditActivity activity = editor(white(300, 300));
        chooseTool(activity, R.id.rl_box);
        ((android.widget.SeekBar) activity.findViewById(R.id.sb_alpha)).setProgress(100);
        // Progress 100 is expected to become the alpha of the stored red, giving argb(100, 255, 0,
        // 0), as well as the shape's paint alpha.
        assertEquals(Color.argb(100, 255, 0, 0), new PreferenceManager(activity).getInt("selected_color"));
        assertEquals(100, ((EditLayout) activity.findViewById(R.id.editLayout)).getCurrentView().getPaint().getAlpha());
    }
}
