/*
 * Robolectric tests that drive ImageEditActivity through the shared Device helpers and check what
 * EditLayout holds afterwards: pixels under a drag, the undo and redo stacks, the order of its
 * child views, the crop box, the add menu and the back button. Each test opens its own editor on a
 * fresh white bitmap from white(300, 300), so no edit carries over between tests. Most checks read
 * EditLayout state directly, such as child counts and getCropBounds, rather than what is shown on
 * screen.
 */
package studio.syrovia.screenshot.utility.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.view.activity.ImageEditActivity;
import studio.syrovia.screenshot.utility.view.custom.EditBoxView;
import studio.syrovia.screenshot.utility.view.custom.EditLayout;
import studio.syrovia.screenshot.utility.view.custom.crop.CropBounds;
import studio.syrovia.screenshot.utility.view.custom.crop.CropLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static studio.syrovia.screenshot.utility.Device.chooseTool;
import static studio.syrovia.screenshot.utility.Device.drag;
import static studio.syrovia.screenshot.utility.Device.draw;
import static studio.syrovia.screenshot.utility.Device.editor;
import static studio.syrovia.screenshot.utility.Device.tap;
import static studio.syrovia.screenshot.utility.Device.white;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @Test
    public void eachShapeToolDrawsWhereTheFingerDragsAndUndoRedoStep() throws Exception {
        ImageEditActivity activity = editor(white(300, 300));
        EditLayout editLayout = (EditLayout) activity.findViewById(R.id.editLayout);
        // The probe lies on the shape that a drag from (60,60) to (160,160) draws.
        int[][] toolsAndProbes = {{R.id.rl_draw, 110, 110}, {R.id.rl_line, 110, 110}, {R.id.rl_arrow, 110, 110},
                {R.id.rl_box, 60, 110}, {R.id.rl_circle, 60, 110}};
        // Every tool's edit is undone before the next tool runs, so each probe starts on an
        // unmarked white image and a red pixel can only come from that tool.
        for (int[] toolAndProbe : toolsAndProbes) {
            chooseTool(activity, toolAndProbe[0]);
            drag(editLayout, 60, 60, 160, 160);
            // Red is the colour every tool is expected to draw in when no colour has been picked.
            assertEquals(Color.RED, draw(editLayout).getPixel(toolAndProbe[1], toolAndProbe[2]));

            tap(activity.findViewById(R.id.btn_undo));
            // The check is only that the pixel is no longer red, so it does not depend on the
            // exact background value once the edit is gone.
            assertNotEquals(Color.RED, draw(editLayout).getPixel(toolAndProbe[1], toolAndProbe[2]));
        }
        // The undo stack now holds all five undone edits. Because (60,110) lies on both the box
        // and the circle, the check holds whichever of the two redo restores.
        tap(activity.findViewById(R.id.btn_redo));
        assertEquals(Color.RED, draw(editLayout).getPixel(60, 110));
    }

    @Test
    public void imageSentByAnotherAppOpensForEditing() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sent.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            white(300, 200).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The explicit component makes the intent resolve straight to ImageEditActivity, while
        // ACTION_EDIT and the file Uri are what the activity has to read the image from.
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.fromFile(file), RuntimeEnvironment.getApplication(), ImageEditActivity.class);
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().get();
        // An intrinsic width of 300 (not 200, the height) shows the sent PNG itself was loaded
        // into the editor's image view.
        assertEquals(300, ((EditLayout) activity.findViewById(R.id.editLayout)).getImageView().getDrawable().getIntrinsicWidth());
    }

    @Test
    public void controlsHideWhileAnEditIsDrawn() throws Exception {
        ImageEditActivity activity = editor(white(300, 300));
        chooseTool(activity, R.id.rl_line);
        View editLayout = activity.findViewById(R.id.editLayout);
        // MotionEvent.obtain takes (downTime, eventTime, action, x, y, metaState). The controls
        // must be hidden from the DOWN onwards, with no MOVE needed.
        editLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.controls).getVisibility());
        // The UP arrives with no MOVE in between, so the controls must come back as soon as the
        // gesture ends.
        editLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 90, 90, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.controls).getVisibility());
    }

    @Test
    public void redoPutsTheEditBackBelowTheCropLayer() throws Exception {
        ImageEditActivity activity = editor(white(300, 300));
        EditLayout editLayout = (EditLayout) activity.findViewById(R.id.editLayout);
        // Choosing box and then crop is expected to leave three children: the image at 0, the box
        // at 1 and the crop layer at 2.
        chooseTool(activity, R.id.rl_box);
        chooseTool(activity, R.id.rl_crop);

        // Undo removes the box but keeps the crop layer, leaving two children.
        editLayout.undo();
        assertEquals(2, editLayout.getChildCount());
        assertTrue(editLayout.redo());
        assertTrue(editLayout.getChildAt(1) instanceof EditBoxView);
        // Redo must insert the box back at index 1, under the crop layer, not append it on top.
        assertTrue(editLayout.getChildAt(2) instanceof CropLayout);
        editLayout.undo();
        assertEquals(2, editLayout.getChildCount());
        assertTrue(editLayout.getChildAt(1) instanceof CropLayout);
    }

    @Test
    public void cropOverlayMovesResizesAndGoes() throws Exception {
        ImageEditActivity activity = editor(white(300, 300));
        EditLayout editLayout = (EditLayout) activity.findViewById(R.id.editLayout);
        chooseTool(activity, R.id.rl_crop);
        // Crop bounds are read only after draw(editLayout). The first check expects the box to
        // start a quarter of the layout's width from the left edge.
        draw(editLayout);
        CropBounds start = editLayout.getCropBounds();
        assertEquals(editLayout.getWidth() / 4, start.getX1());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_remove_crop).getVisibility());

        // A drag that starts at the centre of the box moves the whole box, so every edge shifts by
        // the finger's delta (+10, +20).
        int centerX = (start.getX1() + start.getX2()) / 2, centerY = (start.getY1() + start.getY2()) / 2;
        drag(editLayout, centerX, centerY, centerX + 10, centerY + 20);
        CropBounds moved = editLayout.getCropBounds();
        assertEquals(start.getX1() + 10, moved.getX1());
        assertEquals(start.getY2() + 20, moved.getY2());

        // A drag from the top-left corner resizes instead: x1 and y1 follow the finger while x2
        // stays put. For example, x1 = 85 becomes 55.
        drag(editLayout, moved.getX1(), moved.getY1(), moved.getX1() - 30, moved.getY1() - 40);
        CropBounds resized = editLayout.getCropBounds();
        assertEquals(moved.getX1() - 30, resized.getX1());
        assertEquals(moved.getY1() - 40, resized.getY1());
        assertEquals(moved.getX2(), resized.getX2());

        // Removing the crop clears its bounds and takes the layer away, leaving only the image.
        tap(activity.findViewById(R.id.btn_remove_crop));
        assertNull(editLayout.getCropBounds());
        assertEquals(1, editLayout.getChildCount());
    }

    @Test
    public void menuBackAndBackgroundCloseWithoutATool() throws Exception {
        ImageEditActivity activity = editor(white(300, 300));
        EditLayout editLayout = (EditLayout) activity.findViewById(R.id.editLayout);
        // The menu is opened fresh on each pass, and both the back image and the root background
        // must close it. A child count of 1 shows that closing the menu added no tool view.
        for (int closer : new int[]{R.id.imgBack, R.id.ll_root}) {
            tap(activity.findViewById(R.id.btn_add));
            Dialog menu = ShadowDialog.getLatestDialog();
            tap(menu.findViewById(closer));
            assertFalse(menu.isShowing());
            assertEquals(1, editLayout.getChildCount());
        }
    }

    @Test
    public void secondBackPressWithinTwoSecondsLeaves() throws Exception {
        ImageEditActivity activity = editor(white(300, 300));
        // The test never advances the clock between the two presses, so the second one falls
        // inside the two-second window. The first press alone must not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
