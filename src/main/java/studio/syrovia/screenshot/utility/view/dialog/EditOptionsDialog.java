/*
 * Full-screen, untitled menu of edit tools over a transparent window background. Each row maps to
 * an EditLayout option constant, then logs an analytics event, forwards the option to the listener
 * and closes the dialog. Tapping the back image or the empty root logs a "not selected" event and
 * closes it. The constructor casts its context to Activity, so it must be given one.
 */
package studio.syrovia.screenshot.utility.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.OnClick;

import studio.syrovia.screenshot.utility.R;
import studio.syrovia.screenshot.utility.utils.analytics.AnalyticsManager;
import studio.syrovia.screenshot.utility.view.custom.EditLayout;

public class EditOptionsDialog extends BaseDialog {

    public interface EditOptionListner {
        void addEditOption(int option);
    }

    private EditOptionListner editOptionListner;
    private Activity activity;

    public EditOptionsDialog(Context context, EditOptionListner editOptionListner) {
        super(context);
        this.editOptionListner = editOptionListner;
        // The Activity is kept to read the default display size in initDialog.
        this.activity = (Activity) context;
        initDialog();
    }

    @Override
    public void initDialog() {
        super.initDialog();
        // The no-title feature must be requested before setContentView, which is why it comes
        // first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own background fill the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // This also triggers the BaseDialog hook chain that binds the click handlers.
        setContentView(R.layout.menu_edit_options);
        Display display = activity.getWindowManager().getDefaultDisplay();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Sizing the window to the whole display after the content is set makes the root layout
        // cover the screen, so taps outside the rows reach onBackKeyPressed.
        getWindow().setLayout(display.getWidth(), display.getHeight());
    }

    @OnClick(R.id.rl_draw)
    public void onClickDraw() {
        addEditOption(EditLayout.EDITOPTION_DRAW);
    }

    /**
     * The analytics event is logged and the dialog dismissed in every case; with no listener, the
     * user sees a toast and the choice is dropped.
     */
    private void addEditOption(int type) {
        AnalyticsManager.countAnalytcis("Add Dialog", "Selection", "Option Selected");
        if(editOptionListner != null) {
            editOptionListner.addEditOption(type);
        } else {
            Toast.makeText(getContext(), "Please set a edit option lisnter", Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    @OnClick(R.id.rl_blur)
    public void onClickBlur() {
        addEditOption(EditLayout.EDITOPTION_BLUR);
    }

    @OnClick(R.id.rl_text)
    public void onClickText() {
        addEditOption(EditLayout.EDITOPTION_TEXT);
    }

    @OnClick(R.id.rl_box)
    public void onClickBox() {
        addEditOption(EditLayout.EDITOPTION_BOX);
    }

    @OnClick(R.id.rl_circle)
    public void onClickCircle() {
        addEditOption(EditLayout.EDITOPTION_CIRCLE);
    }

    @OnClick(R.id.rl_line)
    public void onClickLine() {
        addEditOption(EditLayout.EDITOPTION_LINE);
    }

    @OnClick(R.id.rl_crop)
    public void onClickCrop() {
        addEditOption(EditLayout.EDITOPTION_CROP);
    }

    @OnClick(R.id.rl_arrow)
    public void onClickArrow() {
        addEditOption(EditLayout.EDITOPTION_ARROW);
    }

    /**
     * One handler serves both ids, and dismissing counts as "Option Not Selected".
     */
    @OnClick({R.id.imgBack, R.id.ll_root})
    public void onBackKeyPressed() {
        AnalyticsManager.countAnalytcis("Add Dialog", "Selection", "Option Not Selected");
        dismiss();
    }
}
