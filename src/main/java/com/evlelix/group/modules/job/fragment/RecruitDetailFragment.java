/*
 * Shows one recruitment post as a list of menu rows and lets the user create, edit, close or
 * resume, delete, apply to, chat about or report it, depending on the mode taken from the host
 * RecruitManagerActivity. initView reads the post, shop and mode from the host, and in OTHERCHECK
 * mode fetches a fresh copy from the server. loadData rebuilds the whole row list from the
 * recruitment field and runs again after every change to it. onItemClick either opens pickers,
 * whose answers come back through onActivityResult by request code, or opens input dialogs whose
 * callbacks write into the post, or starts one of the network actions. The submit, delete, status,
 * apply and report actions each show a progress dialog, subscribe through HttpMethods and treat
 * code 200 as success.
 */
package com.evlelix.group.modules.job.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvator.enumrate.IntentStatus;
import com.elvator.enumrate.RecruitDormitory;
import com.elvator.enumrate.RecruitSalary;
import com.elvator.enumrate.RecruitScale;
import com.elvator.enumrate.RecruitStatus;
import com.elvator.enumrate.RecruitTitle;
import com.elvator.group.entity.Intention;
import com.elvator.group.entity.Recruitment;
import com.elvator.group.entity.Shop;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMInputDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.EnumSelectActivity;
import com.evlelix.group.modules.job.RecruitManagerActivity;
import com.evlelix.group.modules.job.cache.JobCache;
import com.evlelix.group.modules.job.callback.MenuItem;
import com.evlelix.group.modules.job.callback.ResultCallback;
import com.evlelix.group.modules.job.callback.StringCallback;
import com.evlelix.group.modules.job.enums.ActionMode;
import com.evlelix.group.modules.personalcenter.area.SelectAreaActivity;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.umeng.analytics.MobclickAgent;

import com.alibaba.fastjson.JSON;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses adapter, dialog_loading and setToolbarTitle from CompanyListFragment and fills in its
 * initView, loadData and onItemClick hooks.
 */
public class RecruitDetailFragment extends CompanyListFragment {
    /**
     * The host activity, cast in initView; request 8 writes the reloaded post back into it.
     */
    private RecruitManagerActivity activity;

    /**
     * The post on screen; pickers and input dialogs change it in place, loadRecruitment and
     * request 8 replace it, and submitCreate and submitUpdate send the whole of it as the JSON
     * body.
     */
    private Recruitment recruitment;

    /**
     * May be null; loadData then falls back to the post's target shop, but submitCreate reads
     * shop.getId() directly, so creating a post needs a shop from the host.
     */
    private Shop shop;

    /**
     * Picks the toolbar title, whether the post is refetched, which action rows appear and whether
     * commit creates or updates.
     */
    private ActionMode mode;

    /**
     * Comes from mode.isEditing(); when true the field rows are enabled and their taps open
     * editors, when false the read-only time, traffic and action rows are added instead.
     */
    private boolean editable;

    /**
     * Picker lists are built from these arrays in their declared order, so an index returned by a
     * picker maps straight back to the constant at that position.
     */
    private RecruitTitle[] titles = RecruitTitle.values();

    private RecruitSalary[] salaries = RecruitSalary.values();

    private RecruitDormitory[] dormitories = RecruitDormitory.values();

    private RecruitScale[] scales = RecruitScale.values();


    /**
     * Deletes the post on the server by id; on success it also drops the post from JobCache and
     * leaves the screen.
     */
    private void deleteRecruitment() {
        Dialog progress = GroupUtils.createProgressDialog(getActivity(), "删除");
        progress.show();

        HttpMethods.getInstance().subscribeRequest(
                new Subscriber<ApiResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        progress.dismiss();
                        ToastUtils.showSuccessImmediate("删除失败，请检查网络");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        progress.dismiss();
                        // Only code 200 counts as success; any other code shows the server's
                        // result text instead.
                        if (response.getCode() == 200) {
                            MobclickAgent.onEvent(getActivity(), "recruitment_delete_success");
                            // The cache entry is removed before the back press, so the list in
                            // JobCache no longer holds the deleted post once this screen closes.
                            JobCache.getRecruitments().removeBean(recruitment);
                            getActivity().onBackPressed();
                            ToastUtils.showErrorFor("删除成功", 500);
                        } else {
                            ToastUtils.showSuccessImmediate(response.getResult());
                        }
                    }

                }, HttpMethods.getInstance().getService().deleteRecruit(GroupUtils.getStoredToken(), recruitment.getId()));
    }

    /**
     * Checks the required fields in a fixed order and reports only the first one missing; for
     * example a post with no title and no phone shows only the title message. Dormitory,
     * requirement and remark are not checked.
     */
    private boolean validateForm() {
        String tips = null;
        if (recruitment.getTitle() == null) {
            tips = "招聘职位不能为空, 请选择招聘职位";
        } else if (TextUtils.isEmpty(recruitment.getProvince()) && TextUtils.isEmpty(recruitment.getCity())) {
            tips = "工作地点不能为空, 请选择工作地点";
        } else if (recruitment.getScale() == null) {
            tips = "招聘人数不能为空, 请选择招聘人数";
        } else if (recruitment.getSalary() == null) {
            tips = "薪资范围不能为空, 请选择薪资范围";
        } else if (TextUtils.isEmpty(recruitment.getTel())) {
            tips = "联系方式不能为空, 请输入联系方式";
        }
        // A message means a field failed; it is shown as a toast and callers stop before any
        // request is sent.
        if (tips != null) {
            GroupUtils.showToast(getActivity(), tips);
            return false;
        }
        return true;
    }

    /**
     * Validates, then posts the serialized recruitment together with the shop id; on success the
     * returned post is put at the front of JobCache and the screen closes.
     */
    private void submitCreate() {
        if (!validateForm()) {
            return;
        }

        // Serialized after validation, so the body carries whatever the pickers and dialogs last
        // wrote into the field.
        String body = JSON.toJSONString(recruitment);
        Dialog progress = GroupUtils.createProgressDialog(getActivity(), "提交审核");
        progress.show();

        HttpMethods.getInstance().subscribeRequest(
                new Subscriber<DataResponse<Recruitment>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        progress.dismiss();
                        ToastUtils.showSuccessImmediate("提交失败！网络故障，请检查是否连网");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(DataResponse<Recruitment> response) {
                        progress.dismiss();
                        if (response.getCode() == 200) {
                            MobclickAgent.onEvent(getActivity(), "recruitment_create_success");
                            // The object returned by the server is cached, not the local field.
                            JobCache.getRecruitments().addToFront(response.getObject());
                            getActivity().onBackPressed();
                            ToastUtils.showErrorFor("提交成功！请耐心等待，管理员会尽快审核，敬请关注", 500);
                        } else {
                            ToastUtils.showSuccessImmediate(response.getResult());
                        }
                    }

                }, HttpMethods.getInstance().getService().createRecruitment(GroupUtils.getStoredToken(), body, shop.getId()));
    }


    /**
     * Same flow as submitCreate, but sends the post to updateRecruit under its own id and replaces
     * the matching cache entry with the returned post.
     */
    private void submitUpdate() {
        if (!validateForm()) {
            return;
        }

        String body = JSON.toJSONString(recruitment);
        Dialog progress = GroupUtils.createProgressDialog(getActivity(), "提交审核");
        progress.show();

        HttpMethods.getInstance().subscribeRequest(
                new Subscriber<DataResponse<Recruitment>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        progress.dismiss();
                        ToastUtils.showSuccessImmediate("提交失败，请检查网络");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(DataResponse<Recruitment> response) {
                        progress.dismiss();
                        if (response.getCode() == 200) {
                            MobclickAgent.onEvent(getActivity(), "recruitment_update_success");
                            JobCache.getRecruitments().updateBean(response.getObject());
                            getActivity().onBackPressed();
                            ToastUtils.showErrorFor("提交审核成功", 500);
                        } else {
                            ToastUtils.showSuccessImmediate(response.getResult());
                        }
                    }

                }, HttpMethods.getInstance().getService().updateRecruit(GroupUtils.getStoredToken(), body, recruitment.getId()));
    }


    /**
     * Runs only in OTHERCHECK mode; it fetches the post by the id it already holds, replaces the
     * field with the result and redraws. On a network error or a code other than 200 the post from
     * the host stays in place, and the host's copy is not updated here.
     */
    private void loadRecruitment() {
        if (mode != ActionMode.OTHERCHECK) {
            return;
        }
        // The base class's loading view stays up until either onError or onNext hides it.
        dialog_loading.setVisibility(View.VISIBLE);
        HttpMethods.getInstance().subscribeRequest(new Subscriber<DataResponse<Recruitment>>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dialog_loading.setVisibility(View.GONE);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(DataResponse<Recruitment> response) {
                dialog_loading.setVisibility(View.GONE);
                if (response.getCode() == 200) {
                    recruitment = response.getObject();
                    loadData();
                }
            }

        }, HttpMethods.getInstance().getService().queryRecruit(GroupUtils.getStoredToken(), recruitment.getId()));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only confirmed results change the post; request codes match the ones sent from
        // onItemClick: 1 title, 2 salary, 3 area, 12 scale, and 4 sets the dormitory.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // A missing extra gives index 0, which picks the first constant; a result of 2
                // picks titles[2].
                int index = data.getIntExtra("result", 0);
                recruitment.setTitle(titles[index]);
            } else if (requestCode == 2) {
                int index = data.getIntExtra("result", 0);
                recruitment.setSalary(salaries[index]);
            } else if (requestCode == 4) {
                int index = data.getIntExtra("result", 0);
                recruitment.setDormitroy(dormitories[index]);
            } else if (requestCode == 3) {
                // The area picker returns province and city as two separate strings, and both are
                // stored even when one is null.
                String Province = data.getStringExtra("Province");
                String City = data.getStringExtra("City");
                recruitment.setProvince(Province);
                recruitment.setCity(City);
            } else if (requestCode == 12) {
                int index = data.getIntExtra("result", 0);
                recruitment.setScale(scales[index]);
            }
            // Any confirmed result redraws the rows, so the new choice shows at once.
            loadData();
        }


        // Not gated on RESULT_OK, so this runs whenever request 8 returns. It reloads the post by
        // id from JobCache, stores that copy in the field and hands it to the activity.
        if (requestCode == 8) {
            // 职位信息
            this.recruitment = JobCache.getRecruitments().findById(this.recruitment.getId());
            activity.setRecruitment(this.recruitment);
            loadData();
        }
    }

    /**
     * super.initView runs first; the fields must then be set before loadRecruitment, which reads
     * mode and the post's id.
     */
    @Override
    protected void initView() {
        super.initView();
        // Throws ClassCastException if this fragment is hosted by any other activity.
        activity = (RecruitManagerActivity) getActivity();
        recruitment = activity.getRecruitment();
        mode = activity.getOperateType();
        shop = activity.getShop();
        // mode must be non-null here, since isEditing is called on it directly.
        editable = mode.isEditing();

        setToolbarTitle(mode == ActionMode.NEW ? "新建招聘信息" : "招聘信息详情");

        loadRecruitment();
    }

    /**
     * Builds every row from scratch in a fixed order: shop, title, area, scale, salary,
     * requirement, company header, phone, remark. Empty fields show a placeholder such as 请选择 or
     * 请输入, and then rows that depend on editable, mode and status are appended.
     */
    @Override
    protected void loadData() {
        List<MenuItem> menuItems = new ArrayList<MenuItem>();

        MenuItem menuItem = null;
        // 公司企业
        menuItem = new MenuItem(R.string.ui_jobs_shop);
        // This local shop hides the field; when the host gave no shop, the post's own target shop
        // is shown.
        Shop shop = this.shop == null ? recruitment.getTargetShop() : this.shop;
        menuItem.setKey(shop.getName());
        menuItem.setEnabled(editable);
        menuItems.add(menuItem);

        // 招聘职位
        menuItem = new MenuItem(R.string.ui_jobs_title);
        menuItem.setKey(recruitment.getTitle() == null ? "请选择" : recruitment.getTitle().getDescription());
        menuItem.setEnabled(editable);
        menuItems.add(menuItem);

        // 工作地点
        menuItem = new MenuItem(R.string.ui_recruitment_area);
        // A null join result is shown as the 请选择 placeholder.
        String areas = GroupUtils.joinWithDash(recruitment.getProvince(), recruitment.getCity());
        menuItem.setKey(areas == null ? "请选择" : areas);
        menuItem.setEnabled(editable);
        menuItems.add(menuItem);

        // 招聘人数
        menuItem = new MenuItem(R.string.ui_recruitment_scale);
        menuItem.setKey(recruitment.getScale() == null ? "请选择" : recruitment.getScale().getDescription());
        menuItem.setEnabled(editable);
        menuItems.add(menuItem);

        // 薪资范围
        menuItem = new MenuItem(R.string.ui_recruitment_salary);
        menuItem.setKey(recruitment.getSalary() == null ? "请选择" : recruitment.getSalary().getDescription());
        menuItem.setEnabled(editable);
        menuItems.add(menuItem);

        // 其它要求
        menuItem = new MenuItem(R.string.ui_recruitment_requirement);
        // An empty requirement shows a prompt only while editing; read-only views get a null key.
        menuItem.setKey(recruitment.getRequirement() == null ? (editable ? "请输入" : null) : recruitment.getRequirement());
        menuItem.setEnabled(editable);
        menuItems.add(menuItem);

        // 发帖企业联系我们
        menuItems.add(new MenuItem(R.string.ui_tzt));

        menuItem = new MenuItem(R.string.ui_fqylxwm);
        // Unlike requirement and remark, an empty phone shows the 请输入 prompt even when read-only.
        menuItem.setKey(recruitment.getTel() == null ? "请输入" : recruitment.getTel());
        menuItem.setEnabled(editable);
        menuItems.add(menuItem);


        // 备注
        menuItem = new MenuItem(R.string.ui_beizhu);
        menuItem.setKey(recruitment.getRemark() == null ? (editable ? "请输入" : null) : recruitment.getRemark());
        menuItem.setEnabled(editable);
        menuItems.add(menuItem);

        // Read-only view: the posting time and view count are shown as disabled rows, followed by
        // the actions that fit the mode.
        if (!editable) {
            menuItem = new MenuItem(R.string.ui_tiefashijian);
            menuItem.setKey(GroupUtils.formatDateTime(recruitment.getCdate()));
            menuItem.setEnabled(false);
            menuItems.add(menuItem);

            // 浏览次数
            menuItem = new MenuItem(R.string.ui_liulancishu);
            // The count is joined with its unit, so 15 views shows 15次.
            menuItem.setKey(recruitment.getTraffic() + "次");
            menuItem.setEnabled(false);
            menuItems.add(menuItem);

            // Viewer modes: the chat and report rows appear only when the post's user id differs
            // from the current user's, and apply appears only in OTHERCHECK.
            if (mode == ActionMode.OTHERCHECK || mode == ActionMode.RECORDCHECK) {
                if (recruitment.getUserid() != GroupUtils.getUserId()) {
                    // 谈一谈
                    menuItem = new MenuItem(R.string.ui_taduotang);
                    menuItem.setEnabled(false);
                    menuItem.ignoreIndex(R.color.text_button_color);
                    menuItem.setDescription("和他聊聊");
                    menuItems.add(menuItem);

                    // 申请应聘
                    if (mode == ActionMode.OTHERCHECK) {
                        menuItem = new MenuItem(R.string.ui_recruitment_apply);
                        menuItem.setLevel(2);
                        menuItems.add(menuItem);
                    }

                    // 不实信息举报
                    menuItem = new MenuItem(R.string.ui_busxxjb);
                    menuItem.setLevel(3);
                    menuItems.add(menuItem);
                }
            } else {
                // Owner view, chosen by status: VALID gets a close row, CLOSED gets a resume row
                // and delete, REJECT gets edit and delete, and any other status gets no action
                // row.
                if (recruitment.getStatus() == RecruitStatus.CLOSED || recruitment.getStatus() == RecruitStatus.VALID) {
                    // 关闭招聘信息
                    menuItem = new MenuItem(R.string.ui_guanbizhaopin);
                    // The same row closes or resumes; its label follows the current status.
                    String status = recruitment.getStatus() == RecruitStatus.CLOSED ? "恢复该招聘信息" : "关闭该招聘信息";
                    menuItem.setLabel(status);
                    menuItem.setLevel(2);
                    menuItems.add(menuItem);
                }

                if (recruitment.getStatus() == RecruitStatus.REJECT) {
                    // 修改招聘信息
                    menuItem = new MenuItem(R.string.ui_xgzpxx);
                    menuItem.setDescription("修改招聘信息");
                    menuItem.setLevel(2);
                    menuItems.add(menuItem);
                }

                if (recruitment.getStatus() == RecruitStatus.REJECT || recruitment.getStatus() == RecruitStatus.CLOSED) {
                    // 删除该招聘信息
                    menuItem = new MenuItem(R.string.ui_delete);
                    menuItem.setDescription("删除该招聘信息");
                    menuItem.setLevel(2);
                    menuItems.add(menuItem);
                }
            }
        } else {
            // 提交审核
            menuItem = new MenuItem(R.string.ui_commit);
            menuItem.setLevel(2);
            menuItems.add(menuItem);
        }

        // The adapter's items are replaced as a whole, then it is told to redraw.
        adapter.setItems(menuItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the reporter's text together with the post id; success only shows a thank-you toast
     * and changes neither the post nor the cache.
     */
    public void reportInfo(String text) {
        Dialog progress = GroupUtils.createProgressDialog(getActivity(), "举报不实信息");
        progress.show();

        HttpMethods.getInstance().subscribeRequest(
                new Subscriber<ApiResponse>() {

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        progress.dismiss();
                        ToastUtils.showSuccessImmediate("提交失败！网络故障，请检查是否连网");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        progress.dismiss();
                        if (response.getCode() == 200) {
                            ToastUtils.showError("举报成功！感谢您的参与！");
                        } else {
                            ToastUtils.showSuccessImmediate(response.getResult());
                        }
                    }
                }, HttpMethods.getInstance().getService().reportRecruit(GroupUtils.getStoredToken(), text, recruitment.getId()));
    }

    /**
     * Works in two stages: while editable, field rows open their editors; then action rows are
     * matched whatever the value of editable. Each stage checks different resource ids, so one tap
     * starts at most one handler.
     */
    @Override
    public void onItemClick(int position, Object item) {
        if (item instanceof MenuItem) {
            MenuItem menuItem = (MenuItem) item;
            int resId = menuItem.getResId();
            if (editable) {
                if (resId == R.string.ui_jobs_title) {
                    // Descriptions follow the enum order, so the index the picker returns lines up
                    // with titles in onActivityResult.
                    String[] items = new String[titles.length];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = titles[i].getDescription();
                    }
                    // Request code 1 brings the chosen index back to onActivityResult as a title.
                    EnumSelectActivity.start(getActivity(), resId, 1, items);
                } else if (resId == R.string.ui_recruitment_area) {
                    Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
                    // Request code 3 brings province and city back to onActivityResult.
                    startActivityForResult(intent, 3);
                } else if (resId == R.string.ui_recruitment_scale) {
                    String[] items = new String[scales.length];
                    for (int i = 0; i < scales.length; i++) {
                        items[i] = scales[i].getDescription();
                    }
                    // Request code 12 maps the returned index into scales.
                    EnumSelectActivity.start(getActivity(), resId, 12, items);
                } else if (resId == R.string.ui_recruitment_salary) {
                    String[] items = new String[salaries.length];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = salaries[i].getDescription();
                    }
                    // Request code 2 maps the returned index into salaries.
                    EnumSelectActivity.start(getActivity(), resId, 2, items);
                } else if (resId == R.string.ui_recruitment_requirement) {
                    // Opens a text dialog seeded with the current requirement; the callback stores
                    // the text and redraws, with no round trip through onActivityResult.
                    DMInputDialog.showByResId(this.getActivity(), 1, resId, recruitment.getRequirement(),
                            30, new StringCallback() {
                                @Override
                                public void onMessage(String message) {
                                    recruitment.setRequirement(message);
                                    loadData();
                                }
                            });
                } else if (resId == R.string.ui_fqylxwm) {
                    // Same pattern for the contact phone, which validateForm later requires to be
                    // non-empty.
                    DMInputDialog.showByResId(this.getActivity(), 3, resId, recruitment.getTel(), 16, new StringCallback() {
                        @Override
                        public void onMessage(String message) {
                            recruitment.setTel(message);
                            loadData();
                        }
                    });
                } else if (resId == R.string.ui_beizhu) {
                    // Same pattern for the remark, which is optional.
                    DMInputDialog.showByResId(this.getActivity(), 1, resId, recruitment.getRemark(), 100, new StringCallback() {
                        @Override
                        public void onMessage(String message) {
                            recruitment.setRemark(message);
                            loadData();
                        }
                    });
                }
            }

            // The action rows below are handled whether or not the view is editable; the company
            // row opens the company profile in the host.
            if (resId == R.string.ui_tzt) {
                // 进入发帖企业
                activity.showProfileFragment();
            } else if (resId == R.string.ui_guanbizhaopin) {
                // The analytics event is chosen from the status before anything changes: a post
                // that is not CLOSED counts as a close, a CLOSED one as a resume.
                if (recruitment.getStatus() != RecruitStatus.CLOSED) {
                    MobclickAgent.onEvent(getActivity(), "recruitment_close");
                } else {
                    MobclickAgent.onEvent(getActivity(), "recruitment_resume");
                }

                // 关闭招聘信息
                DMAlertDialog dialog = new DMAlertDialog(getActivity()) {
                    // The left button confirms. Closing opens a second dialog to ask why, with
                    // left giving reason 1 and right giving reason 2; resuming calls
                    // updateStatus(0) directly.
                    @Override
                    public void onLeftButtonClick() {
                        cancel();

                        if (recruitment.getStatus() != RecruitStatus.CLOSED) {

                            // 关闭已经招验信息的
                            DMAlertDialog dialog_close = new DMAlertDialog(getActivity()) {
                                @Override
                                public void onLeftButtonClick() {
                                    this.cancel();
                                    MobclickAgent.onEvent(getActivity(), "recruitment_close_because_done");

                                    // 招聘成功
                                    updateStatus(1);
                                }

                                @Override
                                public void onRightButtonClick() {
                                    this.cancel();
                                    MobclickAgent.onEvent(getActivity(), "recruitment_close_because_justclose");

                                    // 普通关闭
                                    updateStatus(2);
                                }
                            };

                            dialog_close.setDialogTitle("温馨提示");
                            dialog_close.setLeftButtonColor(R.color.text_button_color);
                            dialog_close.setRightButtonColor(R.color.text_button_color);
                            dialog_close.setContentHtml("选择关闭是因为您已经招到人了吗？");
                            dialog_close.setLeftButtonText("在晨星社区招到的");
                            dialog_close.setRightButtonText("我只是想关闭");
                            dialog_close.show();
                        } else {
                            // Resuming needs no reason, so 0 is passed.
                            updateStatus(0);
                        }
                    }

                    @Override
                    public void onRightButtonClick() {
                        this.cancel();
                    }
                };

                dialog.setDialogTitle("温馨提示");
                dialog.setLeftButtonColor(R.color.text_button_color_half);
                dialog.setRightButtonColor(R.color.text_button_color);
                // The text and left button label follow the current status, so one dialog serves
                // both close and resume.
                dialog.setContentHtml(recruitment.getStatus() == RecruitStatus.CLOSED ? "恢复后该招聘信息将被搜索到，确定要恢复吗？"
                        : "关闭后该招聘信息将不再被搜索到，确定要关闭吗？");
                dialog.setLeftButtonText(recruitment.getStatus() == RecruitStatus.CLOSED ? "恢复" : "关闭");
                dialog.setRightButtonText("取消");
                dialog.show();

            } else if (resId == R.string.ui_xgzpxx) {
                MobclickAgent.onEvent(getActivity(), "recruitment_update");
                // Opens a new manager screen in UPDATE mode for this post rather than editing it
                // in place.
                RecruitManagerActivity.startWithRecruitment(getActivity(),
                        recruitment, ActionMode.UPDATE);
            } else if (resId == R.string.ui_delete) {
                MobclickAgent.onEvent(getActivity(), "recruitment_delete");
                // Deletion starts only from the left button of this confirm dialog; the right
                // button just dismisses it.
                DMAlertDialog dialog = new DMAlertDialog(getActivity()) {
                    @Override
                    public void onLeftButtonClick() {
                        cancel();
                        deleteRecruitment();
                    }

                    @Override
                    public void onRightButtonClick() {
                        cancel();
                    }
                };

                dialog.setDialogTitle("温馨提示");
                dialog.setLeftButtonColor(R.color.text_button_color_half);
                dialog.setRightButtonColor(R.color.text_button_color);
                dialog.setContentHtml("删除后将不可恢复，确定要删除吗？");
                dialog.setLeftButtonText("删除");
                dialog.setRightButtonText("取消");
                dialog.show();
            } else if (resId == R.string.ui_taduotang) {
                // 进入聊天
                GroupUtils.startChat(getActivity(), recruitment.getUserid());
            } else if (resId == R.string.ui_recruitment_apply) {
                MobclickAgent.onEvent(getActivity(), "recruitment_apply");
                // 申请应聘
                JobCache.loadIntentions(GroupUtils.createLoadingDialog(getActivity()), new ResultCallback() {
                    @Override
                    public void onResult(Object arg) {
                        // The callback hands over an untyped value, cast to a list; a null list is
                        // treated as empty.
                        List<Intention> list = (List<Intention>) arg;
                        final List<Intention> intentions = new ArrayList<Intention>();
                        if (list != null) {
                            for (Intention intention : list) {
                                if (intention.getStatus() == IntentStatus.VALID) {
                                    intentions.add(intention);
                                }
                            }
                        }
                        // With at least one valid intention a single-choice list opens with the
                        // first item preselected; otherwise a toast asks the user to create one.
                        if (GroupUtils.getSize(intentions) > 0) {
                            String[] items = new String[intentions.size()];
                            for (int i = 0; i < items.length; i++) {
                                // Each kept intention must have a title, since its description is
                                // read without a null check.
                                items[i] = intentions.get(i).getTitle().getDescription();
                            }
                            DMAlertDialog dialog = new DMAlertDialog(getActivity()) {
                                @Override
                                public void onLeftButtonClick() {
                                    cancel();
                                    // The selected index points into the filtered list, whose
                                    // order matches items, so it picks the intention the user saw.
                                    int index = getSelectedIndex();
                                    Intention intention = intentions.get(index);

                                    // 提交应聘信息
                                    submitApply(getActivity(), intention.getId(), recruitment.getId());
                                }

                                @Override
                                public void onRightButtonClick() {
                                    cancel();
                                }
                            };
                            dialog.setDialogTitle("请选择求职意向");
                            dialog.showList(items, 0);
                            dialog.show();
                        } else {
                            ToastUtils.showSuccessImmediate("您还没有创建求职意向， 请创建后再试！");
                        }
                    }
                });
            } else if (resId == R.string.ui_busxxjb) {
                // Opens a report box with a 100 limit and a 提交 button; the entered text goes
                // straight to reportInfo.
                MobclickAgent.onEvent(getActivity(), "bad_info_report");
                // 不实信息举报
                DMInputDialog.showInputWithTag(getActivity(), 1,
                        getString(resId), "请填写举报内容或理由，不能为空", null,
                        -1, 100, new StringCallback() {
                            @Override
                            public void onMessage(String text) {
                                reportInfo(text);
                            }
                        }, "提交");
            } else if (resId == R.string.ui_commit) {
                // NEW creates and every other editing mode updates; both validate the form first.
                if (mode == ActionMode.NEW) {
                    submitCreate();
                } else {
                    submitUpdate();
                }
            }
        }
    }

    /**
     * Takes the activity as a parameter for the progress dialog and sends the chosen intention id
     * with the post id; success only shows a toast.
     */
    private void submitApply(Activity activity, int intentionId, int recruitmentId) {
        Dialog progress = GroupUtils.createProgressDialog(activity, "提交申请");
        progress.show();

        HttpMethods.getInstance().subscribeRequest(
                new Subscriber<ApiResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        progress.dismiss();
                        ToastUtils.showSuccessImmediate("申请提交失败！网络故障，请检查是否连网");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ApiResponse response) {
                        progress.dismiss();
                        if (response.getCode() == 200) {
                            MobclickAgent.onEvent(getActivity(), "recruitment_apply_success");
                            ToastUtils.showError("申请应聘成功，请耐心等待对方邀请面试或您也可以直接和TA先聊聊");
                        } else {
                            ToastUtils.showSuccessImmediate(response.getResult());
                        }
                    }
                }, HttpMethods.getInstance().getService().applyRecruit(GroupUtils.getStoredToken(), intentionId, recruitmentId));
    }

    /**
     * Toggles the post between CLOSED and VALID: CLOSED becomes VALID, and any other status
     * becomes CLOSED. The flag sent is 0 for close and 1 for resume, with the reason alongside;
     * VALID with reason 2 sends flag 0, reason 2, and CLOSED with reason 0 sends flag 1, reason 0.
     */
    private void updateStatus(int reason) {
        RecruitStatus status = recruitment.getStatus();
        status = status == RecruitStatus.CLOSED ? RecruitStatus.VALID : RecruitStatus.CLOSED;

        Dialog progress = GroupUtils.createProgressDialog(getActivity(), "提交修改");
        progress.show();

        // A final copy so the anonymous subscriber can read the target status.
        final RecruitStatus newStatus = status;
        HttpMethods.getInstance().subscribeRequest(
                new Subscriber<DataResponse<Recruitment>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        progress.dismiss();
                        ToastUtils.showSuccessImmediate("提交失败，请检查网络");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(DataResponse<Recruitment> response) {
                        progress.dismiss();
                        if (response.getCode() == 200) {
                            // Read before setStatus below, so the event names the action just done
                            // rather than the new state.
                            if (recruitment.getStatus() != RecruitStatus.CLOSED) {
                                MobclickAgent.onEvent(getActivity(), "recruitment_close_success");
                            } else {
                                MobclickAgent.onEvent(getActivity(), "recruitment_resume_success");
                            }

                            // The field gets the new status while the cache gets the server's
                            // returned post, so the two can be different objects; loadData then
                            // flips the close or resume row and the matching actions.
                            recruitment.setStatus(newStatus);
                            JobCache.getRecruitments().updateBean(response.getObject());
                            loadData();

                            ToastUtils.showError("提交成功");
                        } else {
                            ToastUtils.showSuccessImmediate(response.getResult());
                        }
                    }

                }, HttpMethods.getInstance().getService().closeRecruitStatus(GroupUtils.getStoredToken(), newStatus == RecruitStatus.CLOSED ? 0 : 1, reason, recruitment.getId()));
    }
}
