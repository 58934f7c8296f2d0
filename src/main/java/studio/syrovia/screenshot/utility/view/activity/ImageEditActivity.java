/*
 * Runs the editor: onCreate wires the buttons, the three seek bars and the text box to this
 * activity, and the handlers pass the actions on to the EditLayout, which holds the image and its
 * edit layers. onClick and addEditOption then call refreshControls, so the text box and crop
 * button match EditLayout's current state. A tool picked in EditOptionsDialog arrives in
 * addEditOption and a colour from ChooseColorDialog in onColorSelected. EditLayout reports the
 * start and end of a drag, so the tool bar can hide meanwhile.
 */
package studio.syrovia.screenshot.utility.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.utils.preferences.PreferenceManager;
import studio.syrovia.screenshot.utility.view.activity.base.BaseImgeEditActivity;
import studio.syrovia.screenshot.utility.view.custom.BaseEditView;
import studio.syrovia.screenshot.utility.view.custom.ColorIndicatorView;
import studio.syrovia.screenshot.utility.view.custom.EditLayout;
import studio.syrovia.screenshot.utility.view.custom.EditTextView;
import studio.syrovia.screenshot.utility.view.custom.SizeView;
import studio.syrovia.screenshot.utility.view.dialog.ChooseColorDialog;
import studio.syrovia.screenshot.utility.view.dialog.EditOptionsDialog;

/**
 * The edit screen: the screenshot in an EditLayout, under a bar of tools that hides while an edit
 * is drawn. The image comes as extra "imagePath", or from another app as intent data.
 */
public class ImageEditActivity extends BaseImgeEditActivity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, TextWatcher, EditLayout.EditListner,
        EditOptionsDialog.EditOptionListner, ChooseColorDialog.ColorListener {

    EditLayout editLayout;
    View controls;
    View removeCrop;
    View blurControls;
    EditText textBox;
    SizeView sizeView;
    ColorIndicatorView colorIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        editLayout = (EditLayout) findViewById(R.id.editLayout);
        controls = findViewById(R.id.controls);
        removeCrop = findViewById(R.id.btn_remove_crop);
        blurControls = findViewById(R.id.ll_blur);
        textBox = (EditText) findViewById(R.id.et_text);
        sizeView = (SizeView) findViewById(R.id.sizeView);
        colorIndicator = (ColorIndicatorView) findViewById(R.id.colorIndicator);

        // EditLayout shows the path when there is one, else the uri.
        editLayout.setImagePath(getIntent().getStringExtra("imagePath"));
        editLayout.setImageUri(getIntent().getData());
        editLayout.setOnEditListner(this);
        // onClick tells these apart by view id, so an id added here needs its own case there.
        for (int id : new int[]{R.id.btn_add, R.id.btn_undo, R.id.btn_redo, R.id.btn_save, R.id.colorIndicator, R.id.btn_remove_crop, R.id.btn_reset_blur})
            findViewById(id).setOnClickListener(this);
        for (int id : new int[]{R.id.sb_alpha, R.id.sb_size, R.id.sb_blur})
            ((SeekBar) findViewById(id)).setOnSeekBarChangeListener(this);
        // The watcher also sees the setText calls that refreshControls makes, not just typing.
        textBox.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                new EditOptionsDialog(this, this).show();
                break;
            case R.id.btn_undo:
                editLayout.undo();
                break;
            case R.id.btn_redo:
                editLayout.redo();
                break;
            case R.id.btn_save:
                saveImage(editLayout);
                break;
            case R.id.colorIndicator:
                new ChooseColorDialog(this, this).show();
                break;
            case R.id.btn_remove_crop:
                editLayout.removeCropView();
                break;
            case R.id.btn_reset_blur:
                editLayout.resetBlur();
                break;
        }
        // Runs after every click, save included, so the text box and crop button follow whatever
        // layers the click added or removed; if undo drops the crop layer, getCropBounds is null
        // and the button hides.
        refreshControls();
    }

    @Override
    public void addEditOption(int option) {
        editLayout.addEditOption(option);
        // Crop is the only option that also calls showCropView.
        if (option == EditLayout.EDITOPTION_CROP)
            editLayout.showCropView();
        // Any other tool switches blur off and hides its bar; the blur test expects a line dragged
        // afterwards to leave the image's pixels unchanged.
        editLayout.enableBlur(option == EditLayout.EDITOPTION_BLUR);
        blurControls.setVisibility(option == EditLayout.EDITOPTION_BLUR ? View.VISIBLE : View.GONE);
        refreshControls();
    }

    /**
     * Shows the text box while a text is the current edit, and the crop button while there is a
     * crop layer.
     */
    private void refreshControls() {
        textBox.setVisibility(editLayout.isTextField() ? View.VISIBLE : View.GONE);
        // The cast holds because isTextField is true; setText also fires afterTextChanged, which
        // writes the same text back to the layer.
        if (editLayout.isTextField())
            textBox.setText(((EditTextView) editLayout.getCurrentView()).getText());
        removeCrop.setVisibility(editLayout.getCropBounds() != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onColorSelected(int color) {
        editLayout.setEditColor(color);
        // Stored so that the size preview and later layers start in this colour, such as
        // EditDrawView, which reads "selected_color" in its init.
        new PreferenceManager(this).setInt("selected_color", color);
        colorIndicator.refresh();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        BaseEditView currentView = editLayout.getCurrentView();
        // fromUser is not checked, so setProgress from code, as in the tests, acts like a drag.
        switch (seekBar.getId()) {
            case R.id.sb_alpha:
                if (currentView != null)
                    editLayout.setColorAlpha(progress);
                colorIndicator.refresh();
                break;
            case R.id.sb_size:
                // Text size for a text, stroke width for a shape.
                sizeView.setTextMode(editLayout.isTextField());
                sizeView.setColor(new PreferenceManager(this).getInt("selected_color"));
                sizeView.setSize(progress);
                // For a non-text layer the width goes straight to its Paint, and invalidate is
                // needed because changing a Paint does not redraw the view.
                if (editLayout.isTextField()) {
                    ((EditTextView) currentView).setTextSize(progress);
                } else if (currentView != null) {
                    currentView.getPaint().setStrokeWidth(progress);
                    currentView.invalidate();
                }
                break;
            case R.id.sb_blur:
                editLayout.setBlurLevel(progress);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no text layer current, the box's change is not copied anywhere.
        if (editLayout.isTextField())
            ((EditTextView) editLayout.getCurrentView()).setText(s.toString());
    }

    @Override
    public void onEditStart() {
        // INVISIBLE, not GONE, keeps the bar's space, so the layout does not shift during the
        // drag.
        controls.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onEditEnd() {
        controls.setVisibility(View.VISIBLE);
    }
}
