/*
 * Dialog base whose setContentView override runs a fixed chain of hook methods right after the
 * layout is set, so subclasses hook in simply by calling setContentView. initUi binds annotated
 * views with ButterKnife, and the remaining hooks are empty here.
 */
package studio.syrovia.screenshot.utility.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;

import butterknife.ButterKnife;

public class BaseDialog extends Dialog{
    public BaseDialog(Context context) {
        super(context);
    }


    public void initDialog() {
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        init();
    }

    /**
     * initData runs before initUi, so bound view fields are still unset inside initData.
     */
    public void init(){
        initData();
        initUi();
        initMenu();
        initAcionBar();
        setData();
        setAdapter();
        registerUiEventes();
    }

    private void initMenu() {
    }

    public void initData(){
    }

    public void initAcionBar(){}

    public void registerUiEventes() {
    }

    public void setAdapter() {
    }

    public void setData() {
    }

    /**
     * Subclasses overriding initUi must call super, or their annotated fields and click handlers
     * are never bound.
     */
    public void initUi(){
        ButterKnife.bind(this);
    }
}
