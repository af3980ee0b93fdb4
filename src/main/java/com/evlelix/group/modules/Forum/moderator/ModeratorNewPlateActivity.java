/*
 * Collects a name and an introduction for a new forum section and submits them. Each of the two
 * rows opens ModeratorNewPlateEditActivity with plateEdit and request code 1 for the name or 2 for
 * the introduction. onActivityResult stores and displays what comes back. Publishing requires both
 * values, disables the button while createSection runs, and maps the response code to a toast. The
 * PlateEditTitle and PlateEditContent entries in the UserToken preferences are removed when
 * leaving with back and after a successful create.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.DataResponse;

import rx.Subscriber;

/**
 *       新建版块
 */

public class ModeratorNewPlateActivity extends SimpleActivity {

    ImageView commonToolbarIcon2;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon;
    Toolbar commonToolbar;
    RelativeLayout layoutModeratorPlatename;
    RelativeLayout layoutModeratorPlatecontent;
    Button operationPublishPlate;
    TextView iconModeratorPlatename;
    TextView iconHotRepliesTextview;

    /**
     * Set only from results in onActivityResult; both must be non-empty before publishing.
     */
    private String plateTitle;
    private String plateIntro;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moderator_new_plate;
    }

    /**
     * 由ModeratorNewPlateEditActivity得到编辑后的版块名称与版块介绍内容
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回的Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-null result Intent is accepted whatever resultCode says; the request code picks
        // which value it carries, and a missing extra sets the field to null, which publishing
        // then rejects.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    plateTitle = data.getStringExtra("PlateEditTitle");
                    iconModeratorPlatename.setText(plateTitle);
                    break;
                case 2:
                    plateIntro = data.getStringExtra("PlateEditContent");
                    iconHotRepliesTextview.setText(plateIntro);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Removes the stored edit values for name and introduction before leaving, so they do not
        // carry over to the next visit.
        SharedPreferences sharedPreferences = getSharedPreferences("UserToken", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("PlateEditTitle");
        editor.remove("PlateEditContent");
        editor.apply();
        super.onBackPressed();
    }

    /**
     * The toolbar icon acts as back, the two rows open the editor with the matching request code,
     * and publish checks the name first, then the introduction.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.layout_moderator_plate_name: {
                //跳转至编辑页面
                Intent intent = new Intent(this, ModeratorNewPlateEditActivity.class);
                intent.putExtra("plateEdit", 1);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.layout_moderator_plate_content: {
                //跳转至编辑页面
                Intent intent = new Intent(this, ModeratorNewPlateEditActivity.class);
                intent.putExtra("plateEdit", 2);
                startActivityForResult(intent, 2);
                break;
            }
            case R.id.operation_publish_plate:
                if (plateTitle != null && !TextUtils.isEmpty(plateTitle)) {
                    if (plateIntro != null && !TextUtils.isEmpty(plateIntro)) {
                        // Disabling stops a second createSection while one is in flight; onError
                        // or onCompleted turns it back on.
                        operationPublishPlate.setEnabled(false);
                        String token = GroupUtils.getStoredToken();
                        HttpMethods.getInstance().createSection(new Subscriber<DataResponse>() {
                            @Override
                            public void onNext(DataResponse dataResponse) {
                                // 200 means created: the stored edit values are cleared as on back
                                // and the screen closes. 9401 and 9402 get fixed messages, and any
                                // other code shows the server's result text.
                                if (dataResponse.getCode() == 200) {//新建版块成功
                                    SharedPreferences sharedPreferences = getSharedPreferences("UserToken", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.remove("PlateEditTitle");
                                    editor.remove("PlateEditContent");
                                    editor.apply();
                                    ToastUtils.showSuccessImmediate("新建版块成功！快去发帖吧");
                                    finish();
                                } else if (dataResponse.getCode() == 9401) {//5级及以下用户申请成为版主
                                    ToastUtils.showErrorDelayed("5级以上用户才可以新建版块，快去成长攻略看看怎么获取成长值吧");
                                } else if (dataResponse.getCode() == 9402) {//版主已达上限
                                    ToastUtils.showErrorDelayed("您已达到最多可担任版主的数量，不能再多了哦");
                                } else {
                                    ToastUtils.showErrorDelayed(dataResponse.getResult());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request ends with onError instead of onCompleted, so
                                // the button is re-enabled here too.
                                operationPublishPlate.setEnabled(true);
                                ToastUtils.showErrorDelayed("网络故障，请检查是否联网！");
                            }

                            @Override
                            public void onCompleted() {
                                operationPublishPlate.setEnabled(true);
                            }
                        }, plateTitle, plateIntro, token);
                        break;
                    } else {
                        ToastUtils.showWarning("请填写好版块介绍！");
                        break;
                    }
                } else {
                    ToastUtils.showWarning("请填写好版块名称！");
                    break;
                }
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Binding fills the view fields, so it must come before the toolbar setup below.
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.menu_new_plate);
        setTitle(R.string.menu_new_plate);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.drawable.ic_press_back);
    }
}
