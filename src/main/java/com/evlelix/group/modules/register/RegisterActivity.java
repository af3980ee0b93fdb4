/*
 * Runs one step of a multi-step sign-up or password-reset flow per activity instance. It picks the
 * step from the "ViewType" intent extra and inflates that step's view into registerLayoutMain.
 * Each step moves forward by starting a new RegisterActivity with the next ViewType, so the back
 * stack holds one instance per step. initData binds the views, records the instance for
 * getInstance, reads the extras, then builds the toolbar and the content, in that order because
 * both read isForgetPass. The step views call setLoading to show or hide the progress overlay.
 */
package com.evlelix.group.modules.register;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.modules.register.ui.RegisterPhone;
import com.evlelix.group.modules.register.ui.RegisterSetPass;
import com.evlelix.group.modules.register.ui.RegisterSuccess;
import com.evlelix.group.modules.register.ui.RegisterVerifyCode;

public class RegisterActivity extends SimpleActivity {

    // Bound by RegisterActivity_ViewBinding
    LinearLayout registerLayoutMain;
    LinearLayout registerLoadingProgressbar;
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;

    /**
     * Holds the most recently initialized activity. Each new step overwrites it in initData, so
     * earlier instances still on the back stack cannot be reached through getInstance.
     */
    private static RegisterActivity instance;

    public static RegisterActivity getInstance() {
        return instance;
    }

    // 1 - RegisterPhone
    // 2 - RegisterVerifyCode
    // 3 - RegisterSetPass
    // 4 - RegisterSuccess
    private int viewType = 0;
    private View contentView;

    /**
     * Set from the "forgetpass" extra. When true, the toolbar title and every step switch to their
     * password-reset variant.
     */
    private boolean isForgetPass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    private void initToolbar() {
        if (isForgetPass) {
            commonToolbarTitle.setText("重置密码");
            setTitle("重置密码界面");
        } else {
            commonToolbarTitle.setText(R.string.register_title);
        }

        commonToolbar.setTitle("");

        commonToolbarIcon.setImageResource(R.mipmap.label_back);
        commonToolbarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the success step, the class is handed to the app so RegisterActivity
                // instances are finished by class rather than only this one. On earlier steps only
                // this instance finishes, which goes back one step.
                if (viewType == 4) {
                    DMGroupApp.getInstance().finishActivitiesByClass(RegisterActivity.class);
                } else {
                    finish();
                }
            }
        });
        setSupportActionBar(commonToolbar);
    }

    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this);
        instance = this;
        // Falls back to step 1 when the extra is absent, so the first launch of the flow needs no
        // ViewType.
        viewType = getIntent().getIntExtra("ViewType", 1);

        isForgetPass = getIntent().getBooleanExtra("forgetpass", false);

        initToolbar();
        initContentView();
    }

    private void initContentView() {
        // The view is built at most once per activity. The step object itself is not kept, only
        // the view it returns.
        if (contentView == null) {
            switch (viewType) {
                case 1:
                    contentView = new RegisterPhone(this, registerLayoutMain, isForgetPass)
                            .getView();
                    break;
                case 2:
                    contentView = new RegisterVerifyCode(this, registerLayoutMain, getIntent(), isForgetPass)
                            .getView();
                    break;
                case 3:
                    contentView = new RegisterSetPass(this, registerLayoutMain, getIntent(), isForgetPass)
                            .getView();
                    break;
                case 4:
                    contentView = new RegisterSuccess(this, registerLayoutMain, getIntent(), isForgetPass)
                            .getView();
                    break;
                default:
                    break;
            }
        }

        registerLayoutMain.addView(contentView);
    }

    public void setLoading(boolean isLoading) {
        this.registerLoadingProgressbar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

}
