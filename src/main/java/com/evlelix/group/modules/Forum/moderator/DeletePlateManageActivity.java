/*
 * Shows a confirmation dialog as soon as the views are set up, and the dialog's left button runs
 * submit. The submitted flag is shared between the two paths: once set, dismissing the dialog no
 * longer finishes the activity, and the request's outcome finishes it instead. Only success sets
 * RESULT_OK.
 */
package com.evlelix.group.modules.Forum.moderator;

import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ModeratorSectionCloseApi;
import com.evlelix.group.api.ModeratorSectionDeleteApi;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

import rx.Observable;

/**
 * 版主申请删除（apply_type为delete）或关闭（close）版块plateId：确认后提交，成功时以RESULT_OK返回；
 * 不确认则直接返回。
 */
public class DeletePlateManageActivity extends BaseActivity {

    /**
     * Stays false until the left button is pressed, so any other way of closing the dialog simply
     * ends the activity.
     */
    private boolean submitted;

    @Override
    public String getTitleText() {
        return isDelete() ? "申请删除版块" : "申请关闭版块";
    }

    private boolean isDelete() {
        // Any other apply_type, including a missing one, is treated as a close request.
        return "delete".equals(getIntent().getStringExtra("apply_type"));
    }

    @Override
    protected void initViews() {
        super.initViews();
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
        builder.setTitle(getTitleText());
        builder.setContent(isDelete() ? "确定要申请删除该版块吗？" : "确定要申请关闭该版块吗？");
        builder.setLeftCallback(this::submit);
        DMAlertDialog dialog = builder.build();
        dialog.setOnDismissListener(d -> {
            if (!submitted) {
                finish();
            }
        });
        dialog.show();
    }

    private void submit() {
        submitted = true;
        // A missing plateId extra is sent as 0.
        int plateId = getIntent().getIntExtra("plateId", 0);
        HttpMethods http = HttpMethods.getInstance();
        // The close call takes a leading 0 and puts the plate id last, unlike the delete call.
        Observable<ApiResponse> request = isDelete()
                ? http.getRetrofit().create(ModeratorSectionDeleteApi.class).deleteSection(plateId, GroupUtils.getStoredToken())
                : http.getRetrofit().create(ModeratorSectionCloseApi.class).closeSection(0, GroupUtils.getStoredToken(), plateId);
        http.subscribeRequest(new ResponseSubscriber<ApiResponse>(this) {
            @Override
            protected void onSuccess(ApiResponse response) {
                ToastUtils.showSuccess("申请成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFailure(ApiResponse response) {
                // Failure and error keep the base handling, then finish with no result set, which
                // leaves the caller with RESULT_CANCELED.
                super.onFailure(response);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finish();
            }
        }, request);
    }
}
