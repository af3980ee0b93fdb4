/*
 * Shows one recruitment record as a list of command rows and lets the user create, edit, close,
 * reopen, delete, apply to or report it. initView takes the shared Recruitment, Shop and
 * BeanOperate from the hosting RecruitManagerActivity, and in OTHERCHECK mode first fetches the
 * record again from the server. initData rebuilds every row from the recruitment field. Each edit
 * path (input dialogs, picker results in onActivityResult) changes that field and then calls
 * initData again. Network actions report back through Subscriber callbacks that dismiss a loading
 * dialog, update MemCache's recruitment cache, and then either refresh the list or leave the
 * screen.
 */
package com.evlelix.group.modules.job.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elvator.enumrate.IntentStatus;
import com.elvator.enumrate.RecruitDormitory;
import com.elvator.enumrate.RecruitSalary;
import com.elvator.enumrate.RecruitScale;
import com.elvator.enumrate.RecruitStatus;
import com.elvator.enumrate.RecruitTitle;
import com.elvator.group.entity.Bean;
import com.elvator.group.entity.Intention;
import com.elvator.group.entity.Recruitment;
import com.elvator.group.entity.Shop;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMInputDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.job.EnumSelectActivity;
import com.evlelix.group.modules.job.RecruitManagerActivity;
import com.evlelix.group.modules.job.cache.Cache;
import com.evlelix.group.modules.job.cache.MemCache;
import com.evlelix.group.modules.job.entity.CommandItem;
import com.evlelix.group.modules.job.entity.OnInputListener;
import com.evlelix.group.modules.job.entity.OnRefreshListener;
import com.evlelix.group.modules.job.enumrate.BeanOperate;
import com.evlelix.group.modules.personalcenter.area.SelectAreaActivity;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 招聘信息的的增、删、改、查
 */

@SuppressWarnings("unchecked")
public class RecruitInfoFragment extends ListCommandFragment {
    /**
     * The enum values are cached in declaration order. The pickers list their descriptions in this
     * same order, so the index a picker returns in onActivityResult selects the matching constant.
     */
    private RecruitTitle[] recruitTitles = RecruitTitle.values();
    private RecruitSalary[] recruitSalaries = RecruitSalary.values();
    private RecruitDormitory[] recruitDormitories = RecruitDormitory.values();
    private RecruitScale[] recruitScales = RecruitScale.values();

    /**
     * The single mutable record the screen edits and renders. It starts as the activity's object,
     * and requestData or the requestCode 8 result can replace it with a different instance.
     */
    private Recruitment recruitment;
    private BeanOperate beanOperate;
    private Shop shop;// 公司名
    /**
     * Comes from beanOperate. When true the rows are editable and a submit row is shown; when
     * false the screen is read-only and shows status actions instead.
     */
    private boolean showNextIcon;// 是否需要显示跳转图标
    /**
     * The cast in initView means this fragment only works inside a RecruitManagerActivity; any
     * other host throws ClassCastException there.
     */
    private RecruitManagerActivity recruitManagerActivity;

    @Override
    protected void initView() {
        super.initView();

        recruitManagerActivity = (RecruitManagerActivity) getActivity();
        recruitment = recruitManagerActivity.getRecruitment();
        beanOperate = recruitManagerActivity.getBeanOperate();

        shop = recruitManagerActivity.getShop();

        // Only the toolbar title is chosen by this test: NEW gets the create title, and every
        // other operation gets the details title.
        showNextIcon = beanOperate.showNextIcon();
        String titleString = beanOperate == BeanOperate.NEW ? "新建招聘信息" : "招聘信息详情";
        setToolBarTitle(titleString);

        // For operations other than OTHERCHECK this does nothing, so the list is filled only by
        // code outside this method.
        requestData();
    }

    /**
     * Fetches a fresh copy of the record by the current recruitment's id, but only when viewing
     * someone else's posting. On code 200 it swaps in the server object and redraws. Any other
     * code, or an error, only hides the loading view and leaves the old data in place.
     */
    private void requestData() {
        if(beanOperate == BeanOperate.OTHERCHECK) {
            dialog_loading.setVisibility(View.VISIBLE);
            HttpMethods httpMethods = HttpMethods.getInstance();
            httpMethods.invokeRequest(new Subscriber<DataResponse<Recruitment>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    dialog_loading.setVisibility(View.GONE);
                }

                @Override
                public void onNext(DataResponse<Recruitment> recruitmentDataResponse) {
                    dialog_loading.setVisibility(View.GONE);
                    // The reassignment must come before initData, because initData reads the field
                    // and not the response.
                    if(recruitmentDataResponse.getCode() == 200) {
                        recruitment = recruitmentDataResponse.getObject();
                        initData();
                    }
                }
            }, httpMethods.getJobInterface().recruitQuery(ToolUtil.getToken(), recruitment.getId()));
        }
    }

    /**
     * Builds the rows in a fixed order: company, title, location, scale, salary, requirement,
     * company profile, contact, remark. After these it adds either a submit row (editable) or
     * read-only extras. Empty fields show a placeholder prompt. The requirement and remark rows
     * show nothing at all when the screen is read-only.
     */
    @Override
    protected void initData() {
        List<CommandItem> commandItems = new ArrayList<>();

        CommandItem recruit_company = new CommandItem(R.string.recruit_company);
        // The activity's shop takes priority. When it is null the name comes from the
        // recruitment's target shop, so that object must be present in that case.
        recruit_company.setDes(shop == null ? recruitment.getTargetShop().getName() : shop.getName());
        recruit_company.setShowNextIcon(showNextIcon);
        commandItems.add(recruit_company);

        CommandItem recruit_title = new CommandItem(R.string.recruit_title);
        recruit_title.setDes(recruitment.getTitle() == null ? "请选择" : recruitment.getTitle().getDescription());
        recruit_title.setShowNextIcon(showNextIcon);
        commandItems.add(recruit_title);

        // 工作地点
        CommandItem recruit_loc = new CommandItem(R.string.recruit_loc);
        // The placeholder is shown only when ToolUtil.getLocation returns null for this province
        // and city pair.
        String loc = ToolUtil.getLocation(recruitment.getProvince(), recruitment.getCity());
        recruit_loc.setDes(loc == null ? "请选择" : loc);
        recruit_loc.setShowNextIcon(showNextIcon);
        commandItems.add(recruit_loc);

        CommandItem recruit_num = new CommandItem(R.string.recruit_num);
        recruit_num.setDes(recruitment.getScale() == null ? "请选择" : recruitment.getScale().getDescription());
        recruit_num.setShowNextIcon(showNextIcon);
        commandItems.add(recruit_num);

        CommandItem recruit_pay = new CommandItem(R.string.recruit_pay);
        recruit_pay.setDes(recruitment.getSalary() == null ? "请选择" : recruitment.getSalary().getDescription());
        recruit_pay.setShowNextIcon(showNextIcon);
        commandItems.add(recruit_pay);

        CommandItem recruit_requestment = new CommandItem(R.string.recruit_requestment);
        recruit_requestment.setDes(recruitment.getRequirement() == null ? (showNextIcon ? "请输入" : null) : recruitment.getRequirement());
        recruit_requestment.setShowNextIcon(showNextIcon);
        commandItems.add(recruit_requestment);

        // No description and no next icon are set here; tapping this row still opens the company
        // profile through the second switch in onItemClick.
        CommandItem companyProfile = new CommandItem(R.string.company_profile);
        commandItems.add(companyProfile);

        CommandItem contact = new CommandItem(R.string.contact);
        if (recruitment.getTel() == null) {
            contact.setDes("请输入");

        } else {
            contact.setDes(recruitment.getTel());
        }
        contact.setShowNextIcon(showNextIcon);
        commandItems.add(contact);

        CommandItem remark = new CommandItem(R.string.remark);
        if (recruitment.getRemark() == null) {
            remark.setDes(showNextIcon ? "请输入" : null);
        } else {
            remark.setDes(recruitment.getRemark());
        }
        remark.setShowNextIcon(showNextIcon);
        commandItems.add(remark);

        // In the read-only branch, the action rows depend on beanOperate and status. For the
        // owner's own modes, a VALID record gets close; a CLOSED record gets reopen and delete; a
        // REJECT record gets update and delete. Any other status gets no action row.
        if(showNextIcon) {
            CommandItem submit = new CommandItem(R.string.submit);
            submit.setViewType(2);
            commandItems.add(submit);

        } else {
            // create_date and browse_num force the next icon off, since they are never editable.
            CommandItem create_date = new CommandItem(R.string.create_date);
            create_date.setDes(ToolUtil.formatTime(recruitment.getCdate()));
            create_date.setShowNextIcon(false);
            commandItems.add(create_date);

            CommandItem browse_num = new CommandItem(R.string.browse_num);
            browse_num.setDes(recruitment.getTraffic() + "次");
            browse_num.setShowNextIcon(false);
            commandItems.add(browse_num);

            // When this mode test fails, the else-if below adds the talk, apply and report rows
            // only when the record's userid differs from the current user. A user viewing their
            // own posting in these modes therefore sees no action row.
            if(beanOperate != BeanOperate.OTHERCHECK && beanOperate != BeanOperate.RECORDCHECK) {
                // 关闭开启状态
                if(recruitment.getStatus() == RecruitStatus.CLOSED ||
                        recruitment.getStatus() == RecruitStatus.VALID) {
                    CommandItem closeOrReopen = new CommandItem(R.string.togglestatus);
                    // The toggle row reuses one item for both directions; its label comes from the
                    // current status, and the togglestatus case in onItemClick reads the status
                    // again to decide what to do.
                    closeOrReopen.setCommand(recruitment.getStatus() == RecruitStatus.CLOSED ? "恢复该招聘信息" : "关闭该招聘信息");
                    closeOrReopen.setViewType(2);
                    commandItems.add(closeOrReopen);

                }

                // 修改信息
                if (recruitment.getStatus() == RecruitStatus.REJECT) {
                    CommandItem update = new CommandItem(R.string.update);
                    update.setCommand("修改招聘信息");
                    update.setViewType(2);
                    commandItems.add(update);

                }

                // 删除招聘
                if(recruitment.getStatus() == RecruitStatus.REJECT || recruitment.getStatus() == RecruitStatus.CLOSED) {
                    CommandItem delete = new CommandItem(R.string.delete);
                    delete.setCommand("删除该招聘信息");
                    delete.setViewType(2);
                    commandItems.add(delete);

                }

            // 纯粹查看
            } else if (recruitment.getUserid() != ToolUtil.getUserId()) {
                // Only talk sets a title color and a content description; the apply and report
                // rows that follow use view types 2 and 3 instead.
                CommandItem talk = new CommandItem(R.string.talk_to_him);
                talk.setShowNextIcon(false);
                talk.setTitleColor(R.color.link);
                talk.setContentDescription("和他聊聊");
                commandItems.add(talk);

                // The apply row shows only in OTHERCHECK, so RECORDCHECK viewers can talk and
                // report but cannot apply.
                if (beanOperate == BeanOperate.OTHERCHECK) {
                    CommandItem recruit_apply = new CommandItem(R.string.recruit_apply);
                    recruit_apply.setViewType(2);
                    commandItems.add(recruit_apply);
                }

                // 招聘信息举报
                CommandItem recruit_report = new CommandItem(R.string.recruit_report);
                recruit_report.setViewType(3);
                commandItems.add(recruit_report);
            }
        }

        // The adapter gets a brand-new list on each call, so calling initData repeatedly after
        // every edit never duplicates rows.
        listCommandAdapter.setCommandItems(commandItems);
        listCommandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, Object data) {
        if(data instanceof CommandItem) {
            final int id = ((CommandItem)data).getId();
            // This first switch handles the editing rows and runs only when editable. The second
            // switch below still runs for every click, so ids handled here must not also be cases
            // there.
            if(showNextIcon) {
                switch (id) {
                    case R.string.recruit_title:
                        // Labels are built index by index from recruitTitles, so the position
                        // chosen in the picker equals the enum ordinal used in onActivityResult.
                        String[] titles = new String[recruitTitles.length];
                        for(int i = 0; i < titles.length; i++) {
                            titles[i] = recruitTitles[i].getDescription();
                        }
                        // The 1 passed here is the number onActivityResult checks before storing
                        // recruitTitles[result] as the title. Salary uses 2, location 3 and scale
                        // 12 in the same way.
                        EnumSelectActivity.start(getActivity(), id, 1, titles);
                        break;

                    case R.string.recruit_requestment:
                        // The dialog opens prefilled with the current requirement. Its callback
                        // writes the text back into recruitment and redraws, and the remark and
                        // contact cases follow the same pattern.
                        DMInputDialog.openInput(getActivity(),1, id, recruitment.getRequirement(), 30, new OnInputListener() {
                            @Override
                            public void onInput(String text) {
                                recruitment.setRequirement(text);
                                initData();
                            }
                        });

                        break;

                    case R.string.recruit_pay:
                        String[] salaries = new String[recruitSalaries.length];
                        for(int i = 0; i < salaries.length; i++) {
                            salaries[i] = recruitSalaries[i].getDescription();
                        }
                        EnumSelectActivity.start(getActivity(), id, 2, salaries);

                        break;

                    case R.string.recruit_loc:
                        // The area picker result comes back under request code 3, where
                        // onActivityResult reads the Province and City extras.
                        Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
                        startActivityForResult(intent, 3);
                        break;

                    case R.string.recruit_num:
                        String[] scales = new String[recruitScales.length];
                        for(int i = 0; i < scales.length; i++) {
                            scales[i] = recruitScales[i].getDescription();
                        }
                        EnumSelectActivity.start(getActivity(), id, 12, scales);
                        break;

                    case R.string.remark:
                        DMInputDialog.openInput(getActivity(),1, id, recruitment.getRemark(), 100, new OnInputListener() {
                            @Override
                            public void onInput(String text) {
                                recruitment.setRemark(text);
                                initData();
                            }
                        });
                        break;

                    case R.string.contact:
                        DMInputDialog.openInput(getActivity(),3, id, recruitment.getTel(), 16, new OnInputListener() {
                            @Override
                            public void onInput(String text) {
                                recruitment.setTel(text);
                                initData();
                            }
                        });
                        break;

                }
            }

            // This switch handles the action rows. Each of these rows appears only in the initData
            // branch that added it, so here the cases never check beanOperate or status again.
            switch (id) {
                case R.string.recruit_apply:
                    MobclickAgent.onEvent(getActivity(), "recruitment_apply");
                    Dialog mDialog = ToolUtil.getLoadingDialog(getActivity());
                    // syncIntentions takes the loading dialog and calls onRefresh with the user's
                    // intention list. A null list counts as empty.
                    MemCache.syncIntentions(mDialog, new OnRefreshListener() {
                        @Override
                        public void onRefresh(Object object) {
                            // Only intentions with status VALID can be chosen. For example, a list
                            // of VALID, CLOSED, VALID yields two choices; picking the second
                            // applies with the third original intention.
                            List<Intention> intentions = (List<Intention>) object;
                            final List<Intention> availableIntentions = new ArrayList<>();
                            if(intentions != null) {
                                for(Intention intention : intentions) {
                                    if(intention.getStatus() == IntentStatus.VALID) {
                                        availableIntentions.add(intention);
                                    }
                                }
                            }

                            // With no VALID intention the user only gets an error toast and no
                            // request is sent.
                            if(ToolUtil.sizeof(availableIntentions) > 0) {
                                String[] intentionsStr = new String[availableIntentions.size()];
                                for(int i = 0; i < intentionsStr.length; i++) {
                                    intentionsStr[i] = availableIntentions.get(i).getTitle().getDescription();
                                }
                                DMAlertDialog dmAlertDialog = new DMAlertDialog(getActivity()){
                                    @Override
                                    public void onLeftClick() {
                                        cancel();
                                        // getCheckedItem indexes availableIntentions, not the full
                                        // list. The choice list starts checked at 0, so confirming
                                        // without a change applies with the first valid intention.
                                        int which = getCheckedItem();
                                        Intention intention = availableIntentions.get(which);
                                        recuitmentApply(getActivity(), intention.getId(), recruitment.getId());
                                    }

                                    @Override
                                    public void onRightClick() {
                                        cancel();
                                    }
                                };
                                dmAlertDialog.setTitle("请选择求职意向");
                                dmAlertDialog.setSingleChoiceItems(intentionsStr, 0);
                                dmAlertDialog.show();
                            }else {
                                ToastUtils.error(getActivity(), "您还没有创建求职意向， 请创建后再试！");
                            }
                        }
                    });
                    break;

                case R.string.update:
                    MobclickAgent.onEvent(getActivity(), "recruitment_update");
                    // Opens a fresh RecruitManagerActivity in UPDATE mode for the same object,
                    // instead of switching this screen into edit mode.
                    RecruitManagerActivity.start(getActivity(), recruitment, BeanOperate.UPDATE);
                    break;

                case R.string.submit:
                    // Submit is shown for every editable mode, so any mode other than NEW is sent
                    // as an update of the existing id.
                    if(beanOperate == BeanOperate.NEW) {
                        recruitCreate();
                    } else {
                        recruitUpdate();
                    }

                    break;

                case R.string.delete:
                    MobclickAgent.onEvent(getActivity(),"recruitment_delete");
                    // A confirmation dialog where the left button deletes and the right button
                    // only closes the dialog.
                    DMAlertDialog dmAlertDialog = new DMAlertDialog(getActivity()){

                        @Override
                        public void onLeftClick() {
                            cancel();
                            delete();
                        }

                        public void onRightClick() {
                            cancel();
                        }
                    };
                    dmAlertDialog.setTitle("温馨提示");

                    dmAlertDialog.setLeftButtonColor(R.color.warn);
                    dmAlertDialog.setRightButtonColor(R.color.link);
                    dmAlertDialog.setDialogContent("删除后将不可恢复，确定要删除吗？");
                    dmAlertDialog.setLeftButtonText("删除");
                    dmAlertDialog.setRigthbuttonText("取消");
                    dmAlertDialog.show();
                    break;

                case R.string.company_profile:
                    recruitManagerActivity.enterCompanyProfile();
                    break;

                case R.string.recruit_report:
                    MobclickAgent.onEvent(getActivity(),"bad_info_report");
                    // The report text goes straight to report(); the dialog itself is given the
                    // row's title string and the submit label.
                    DMInputDialog.openInput(getActivity(),1, getString(id), "请填写举报内容或理由，不能为空", null, -1, 100, new OnInputListener() {
                        @Override
                        public void onInput(String text) {
                            report(text);
                        }
                    }, "提交");

                    break;

                case R.string.togglestatus:
                    // The analytics event is logged before the user confirms, so it counts taps
                    // rather than completed status changes.
                    if(recruitment.getStatus() != RecruitStatus.CLOSED) {
                        MobclickAgent.onEvent(getActivity(),"recruitment_close");
                    } else {
                        MobclickAgent.onEvent(getActivity(),"recruitment_resume");
                    }

                    DMAlertDialog dialog = new DMAlertDialog(getActivity()){
                        @Override
                        public void onLeftClick() {
                            cancel();
                            // Closing asks for a reason first: the left button sends close cause 1
                            // and the right button sends 2. Reopening skips the question and sends
                            // 0.
                            if(recruitment.getStatus() != RecruitStatus.CLOSED) {
                                DMAlertDialog closeCauseDialog = new DMAlertDialog(getActivity()){
                                    @Override
                                    public void onLeftClick() {
                                        cancel();
                                        MobclickAgent.onEvent(getActivity(),"recruitment_close_because_done");
                                        toggleStatus(1);
                                    }

                                    @Override
                                    public void onRightClick() {
                                        cancel();
                                        MobclickAgent.onEvent(getActivity(),"recruitment_close_because_justclose");
                                        toggleStatus(2);

                                    }

                                };
                                closeCauseDialog.setTitle("温馨提示");
                                closeCauseDialog.setLeftButtonColor(R.color.link);
                                closeCauseDialog.setRightButtonColor(R.color.link);
                                closeCauseDialog.setDialogContent("选择关闭是因为您已经招到人了吗？");
                                closeCauseDialog.setLeftButtonText("在点明圈招到的");
                                closeCauseDialog.setRigthbuttonText("我只是想关闭");
                                closeCauseDialog.show();
                            } else {
                                toggleStatus(0);
                            }
                        }

                        public void onRightClick() {
                            cancel();
                        }
                    };
                    dialog.setTitle("温馨提示");
                    dialog.setLeftButtonColor(R.color.warn);
                    dialog.setRightButtonColor(R.color.link);
                    dialog.setDialogContent(recruitment.getStatus() == RecruitStatus.CLOSED ? "恢复后该招聘信息将被搜索到，确定要恢复吗？" : "关闭后该招聘信息将不再被搜索到，确定要关闭吗？");
                    dialog.setLeftButtonText(recruitment.getStatus() == RecruitStatus.CLOSED ? "恢复" : "关闭");
                    dialog.setRigthbuttonText("取消");
                    dialog.show();
                    break;

                case R.string.talk_to_him:
                    // Opens a chat with the record's owner; this row is only added when that owner
                    // is not the current user.
                    ToolUtil.talkToHim(getActivity(), recruitment.getUserid());
                    break;

            }
        }
    }

    /**
     * The checks run in order and stop at the first failure, which shows one toast and returns
     * false. Location fails only when both province and city are empty, and requirement and remark
     * are never checked.
     */
    private boolean isInputCorrect() {
        if(recruitment.getTitle() == null) {
            ToolUtil.toastShow(getActivity(),"招聘职位不能为空, 请选择招聘职位");

        } else if(TextUtils.isEmpty(recruitment.getProvince()) && TextUtils.isEmpty(recruitment.getCity())) {
            ToolUtil.toastShow(getActivity(),"工作地点不能为空, 请选择工作地点");

        } else if(recruitment.getScale() == null) {
            ToolUtil.toastShow(getActivity(),"招聘人数不能为空, 请选择招聘人数");

        } else if(recruitment.getSalary() == null) {
            ToolUtil.toastShow(getActivity(),"薪资范围不能为空, 请选择薪资范围");

        } else if(TextUtils.isEmpty(recruitment.getTel())) {
            ToolUtil.toastShow(getActivity(),"联系方式不能为空, 请输入联系方式");

        } else {
            return true;
        }
        return false;
    }

    /**
     * Sends the chosen intention id and this recruitment's id. Success shows an ok toast, and a
     * non-200 code shows the server's result text. Nothing on screen or in the cache changes
     * either way.
     */
    private void recuitmentApply(Activity activity, int intentId, int recruitId) {
        final Dialog mDialog = ToolUtil.getLoadingDialog(activity, "提交申请");
        mDialog.show();
        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.invokeRequest(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mDialog.dismiss();
                ToastUtils.error(getActivity(), "申请提交失败！网络故障，请检查是否连网");
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                mDialog.dismiss();
                if(apiResponse.getCode() == 200) {
                    MobclickAgent.onEvent(getActivity(),"recruitment_apply_success");
                    ToastUtils.ok(getActivity(), "申请应聘成功，请耐心等待对方邀请面试或您也可以直接和TA先聊聊");
                } else {
                    ToastUtils.error(getActivity(), apiResponse.getResult());
                }
            }
        }, httpMethods.getJobInterface().recruitApply(ToolUtil.getToken(), intentId, recruitId));

    }

    /**
     * The whole recruitment is serialized to JSON with fastjson and sent with the shop id. This
     * path reads shop directly, unlike initData, which falls back to the target shop.
     */
    private void recruitCreate() {
        if(isInputCorrect()) {
            String json = JSON.toJSONString(recruitment);
            final Dialog mDialog = ToolUtil.getLoadingDialog(getActivity(), "提交审核");
            mDialog.show();
            HttpMethods httpMethods = HttpMethods.getInstance();
            Subscriber<DataResponse<Recruitment>> subscriber = new Subscriber<DataResponse<Recruitment>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                    ToastUtils.error(getActivity(), "提交失败！网络故障，请检查是否连网");
                }

                @Override
                public void onNext(DataResponse<Recruitment> dataResponse) {
                    mDialog.dismiss();
                    if(dataResponse.getCode() == 200) {
                        // The server's returned object, not the local one, goes into the cache.
                        // onBackPressed then leaves the screen before the success toast shows.
                        MobclickAgent.onEvent(getActivity(),"recruitment_create_success");
                        ((Cache)MemCache.getRecruitmentCache()).addT(dataResponse.getObject());
                        getActivity().onBackPressed();
                        ToastUtils.ok("提交成功！请耐心等待，管理员会尽快审核，敬请关注", 500);
                    } else {
                        ToastUtils.error(getActivity(), dataResponse.getResult());
                    }
                }
            };
            httpMethods.invokeRequest(subscriber, httpMethods.getJobInterface().createRecruitment(ToolUtil.getToken(), json,shop.getId()));
        }
    }

    /**
     * Like recruitCreate, but it sends the record's existing id and replaces the cached entry
     * through updateT instead of adding one.
     */
    private void recruitUpdate() {
        if(isInputCorrect()) {
            String json = JSON.toJSONString(recruitment);
            UtilLog.d("----------update json:" + json);
            final Dialog mDialog = ToolUtil.getLoadingDialog(getActivity(), "提交审核");
            mDialog.show();

            HttpMethods httpMethods = HttpMethods.getInstance();
            httpMethods.invokeRequest(new Subscriber<DataResponse<Recruitment>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                    ToastUtils.error(getActivity(), "提交失败，请检查网络");
                }

                @Override
                public void onNext(DataResponse<Recruitment> dataResponse) {
                    mDialog.dismiss();
                    if(dataResponse.getCode() == 200) {
                        MobclickAgent.onEvent(getActivity(),"recruitment_update_success");
                        ((Cache)MemCache.getRecruitmentCache()).updateT(dataResponse.getObject());
                        getActivity().onBackPressed();
                        ToastUtils.ok("提交审核成功", 500);
                    } else {
                        ToastUtils.error(getActivity(), dataResponse.getResult());

                    }
                }
            }, httpMethods.getJobInterface().recruitUpdate(ToolUtil.getToken(), json, recruitment.getId()));

        }
    }

    /**
     * closecause is forwarded unchanged: 0 when reopening, and 1 or 2 for the close reason. The
     * target status is the opposite of the current one. For example, a VALID record targets CLOSED
     * and sends 0 as the status argument, while a CLOSED record targets VALID and sends 1.
     */
    private void toggleStatus(int closecause) {
        final RecruitStatus targetStatus;
        if(recruitment.getStatus() == RecruitStatus.CLOSED) {
            targetStatus = RecruitStatus.VALID;
        } else {
            targetStatus = RecruitStatus.CLOSED;
        }
        final Dialog dialog = ToolUtil.getLoadingDialog(getActivity(), "提交修改");
        dialog.show();
        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.invokeRequest(new Subscriber<DataResponse<Recruitment>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dialog.dismiss();
                ToastUtils.error(getActivity(), "提交失败，请检查网络");
            }

            @Override
            public void onNext(DataResponse<Recruitment> dataResponse) {
                dialog.dismiss();
                if(dataResponse.getCode() == 200) {
                    // This check runs before setStatus, so it still sees the old status and logs
                    // close success for a record that was open.
                    if(RecruitInfoFragment.this.recruitment.getStatus() != RecruitStatus.CLOSED) {
                        MobclickAgent.onEvent(getActivity(),"recruitment_close_success");
                    } else {
                        MobclickAgent.onEvent(getActivity(),"recruitment_resume_success");
                    }
                    // The local status is set to the target directly, while the cache gets the
                    // server's returned object. initData then redraws from the local field, so the
                    // toggle label flips.
                    recruitment.setStatus(targetStatus);
                    ((Cache)MemCache.getRecruitmentCache()).updateT(dataResponse.getObject());
                    initData();
                    ToastUtils.ok(getActivity(), "提交成功");
                }else {
                    ToastUtils.error(getActivity(), dataResponse.getResult());
                }
            }
        }, httpMethods.getJobInterface().recruitStatusUpdate(ToolUtil.getToken(), targetStatus == RecruitStatus.CLOSED ? 0 : 1, closecause,recruitment.getId()));
    }

    /**
     * On success the local recruitment object is removed from the cache, not a server response,
     * and the screen closes.
     */
    private void delete() {
        final Dialog dialog = ToolUtil.getLoadingDialog(getActivity(), "删除");
        dialog.show();
        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.invokeRequest(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dialog.dismiss();
                ToastUtils.error(getActivity(), "删除失败，请检查网络");
            }

            @Override
            public void onNext(ApiResponse dataResponse) {
                dialog.dismiss();
                if(dataResponse.getCode() == 200) {
                    MobclickAgent.onEvent(getActivity(),"recruitment_delete_success");
                    MemCache.getRecruitmentCache().removeT(recruitment);
                    getActivity().onBackPressed();
                    ToastUtils.ok("删除成功",500);
                }else {
                    ToastUtils.error(getActivity(), dataResponse.getResult());
                }
            }
        }, httpMethods.getJobInterface().recruitDelete(ToolUtil.getToken(), recruitment.getId()));

    }

    /**
     * Sends the user's report text with this recruitment's id. Success only shows a thank-you
     * toast, and no local state changes.
     */
    public void report(String info) {
        final Dialog dialog = ToolUtil.getLoadingDialog(getActivity(), "举报不实信息");
        dialog.show();
        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.invokeRequest(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dialog.dismiss();
                ToastUtils.error(getActivity(), "提交失败！网络故障，请检查是否连网");
            }

            @Override
            public void onNext(ApiResponse dataResponse) {
                dialog.dismiss();
                if(dataResponse.getCode() == 200) {
                    ToastUtils.ok(getActivity(), "举报成功！感谢您的参与！");

                }else {
                    ToastUtils.error(getActivity(), dataResponse.getResult());
                }
            }
        }, httpMethods.getJobInterface().recruitReport(ToolUtil.getToken(), info, recruitment.getId()));
    }

    /**
     * Results are applied only with RESULT_OK. Each request code sets one field and then redraws
     * the whole list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 1) {
                // A missing result extra defaults to 0, which selects the first enum value rather
                // than leaving the field unchanged.
                int result = data.getIntExtra("result", 0);
                recruitment.setTitle(recruitTitles[result]);
            } else if(requestCode == 2) {
                int result = data.getIntExtra("result", 0);
                recruitment.setSalary(recruitSalaries[result]);
            } else if (requestCode == 4) {
                int result = data.getIntExtra("result", 0);
                recruitment.setDormitroy(recruitDormitories[result]);
            } else if (requestCode == 3) {
                // Province and City are copied as returned; either may be null, and isInputCorrect
                // rejects the pair only when both are empty.
                String Province = data.getStringExtra("Province");
                String City = data.getStringExtra("City");
                recruitment.setProvince(Province);
                recruitment.setCity(City);
            } else if (requestCode == 12) {
                int result = data.getIntExtra("result", 0);
                recruitment.setScale(recruitScales[result]);
            }

            initData();
        }

        // Request code 8 is handled whatever resultCode is. It reloads the record from MemCache by
        // the current id, so that cache entry must exist. It also pushes the new object back to
        // the activity, keeping its copy in step with this fragment.
        if (requestCode == 8) {
            Recruitment newRecruitment = (Recruitment) MemCache.getRecruitmentCache().getTById(recruitment.getId());
            // initData reads the fragment's own recruitment field, so it is reassigned here.
            recruitment = newRecruitment;
            recruitManagerActivity.setRecruitment(newRecruitment);
            initData();
        }
    }


}
