/*
 * Robolectric test for the text tool in ImageEditActivity. Choosing it makes an EditTextView the
 * layout's current view, placed at half the layout's width, and shows an input box holding "Some
 * text here". Typing, dragging and the size bar then change that view's text, position and text
 * size, and SizeView's preview follows. Switching to the box tool hides the input and turns the
 * same size bar into a stroke-width control.
 */
package studio.syrovia.screenshot.utility.view.custom;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.view.activity.ImageEditActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static studio.syrovia.screenshot.utility.Device.chooseTool;
import static studio.syrovia.screenshot.utility.Device.drag;
import static studio.syrovia.screenshot.utility.Device.draw;
import static studio.syrovia.screenshot.utility.Device.editor;
import static studio.syrovia.screenshot.utility.Device.white;

@RunWith(RobolectricTestRunner.class)
public class TextToolTest {

    @Test
    public void textIsTypedDraggedAndSizedWithPreview() throws Exception {
        ImageEditActivity activity = editor(white(300, 300));
        EditLayout editLayout = (EditLayout) activity.findViewById(R.id.editLayout);
        EditText textBox = (EditText) activity.findViewById(R.id.et_text);
        SeekBar sizeBar = (SeekBar) activity.findViewById(R.id.sb_size);
        SizeView sizeView = (SizeView) activity.findViewById(R.id.sizeView);
        chooseTool(activity, R.id.rl_text);
        // The current view is read right after the tool is chosen. It stays the same EditTextView
        // that later typing and dragging change.
        EditTextView text = (EditTextView) editLayout.getCurrentView();
        draw(editLayout);
        assertEquals(editLayout.getWidth() / 2, (int) text.x);
        assertEquals(View.VISIBLE, textBox.getVisibility());
        assertEquals("Some text here", textBox.getText().toString());

        textBox.setText("Hello");
        assertEquals("Hello", text.getText());
        float x = text.x, y = text.y;
        drag(editLayout, 50, 50, 90, 110);
        // Dragging from (50,50) to (90,110) must move the text by the finger's delta of (40,60),
        // within half a pixel.
        assertEquals(x + 40, text.x, 0.5);
        assertEquals(y + 60, text.y, 0.5);
        // Progress maps one to one onto the text size, so 60 gives a 60-pixel text size in both
        // the text and the SizeView preview.
        sizeBar.setProgress(60);
        assertEquals(60, text.getPaint().getTextSize(), 0);
        assertTrue(sizeView.textMode);
        assertEquals(60, sizeView.paint.getTextSize(), 0);

        chooseTool(activity, R.id.rl_box);
        assertEquals(View.GONE, textBox.getVisibility());
        // With the box tool the same bar sets the stroke width instead, and the preview leaves
        // text mode.
        sizeBar.setProgress(30);
        assertEquals(30, editLayout.getCurrentView().getPaint().getStrokeWidth(), 0);
        assertFalse(sizeView.textMode);
        assertEquals(30, sizeView.paint.getStrokeWidth(), 0);
    }
}
