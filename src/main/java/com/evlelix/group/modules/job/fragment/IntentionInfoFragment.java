/*
 * Shows one job-intention record as a list of command rows and lets the user edit it, submit it,
 * change its status, delete it or send an interview invitation from it. initView must run first:
 * it reads the shared `intention` and the `BeanOperate` mode from the hosting
 * `IntentionManagerActivity`, and `initData` reads them to rebuild the rows. Edits come back
 * through picker results in `onActivityResult` or through input dialogs. Each one writes into the
 * same `intention` object and calls `initData` again, so the list always mirrors that object.
 * Server calls go through `HttpMethods` with rx Subscribers, and on success they update the
 * `MemCache` intention cache. An invitation runs in stages: a shop sync, then a recruitment sync,
 * each coming back through `onRefresh`, and finally `interviewInvit`.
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
import com.elvator.enumrate.RecruitStatus;
import com.elvator.enumrate.RecruitTitle;
import com.elvator.enumrate.ShopStatus;
import com.elvator.group.entity.Intention;
import com.elvator.group.entity.Recruitment;
import com.elvator.group.entity.Shop;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMInputDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.modules.job.EnumSelectActivity;
import com.evlelix.group.modules.job.IntentionManagerActivity;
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
 * 求职意向详情Fragment
 */
public class IntentionInfoFragment extends ListCommandFragment implements OnRefreshListener {

    /**
     * The record being shown or edited. It is taken from the host activity, replaced by the server
     * copy in requestData, and replaced by the cached copy on request code 8. Edits change it in
     * place, and every row builder and request reads it.
     */
    private Intention intention;
    /**
     * Derived from the mode. When true, the list is in edit mode: rows show the arrow, the field
     * editors in onItemClick respond, and a submit row is added. When false, the list is read-only
     * and shows date and view-count rows instead.
     */
    private boolean showNextIcon;

    /**
     * The mode chosen by the host activity (NEW, CHECK, OTHERCHECK, RECORDCHECK, UPDATE and so
     * on). It decides the toolbar title, which rows appear and whether submit creates or updates.
     */
    private BeanOperate beanOperate;
    /**
     * Kept so rows can call back into the host, for example to open the profile or to store a
     * reloaded intention. The cast in initView means this fragment only works inside
     * IntentionManagerActivity.
     */
    private IntentionManagerActivity intentionManagerActivity;

    /**
     * These enum arrays fix the index order shared by the picker and the result handler.
     * onItemClick builds descriptions in this order, and onActivityResult maps the returned index
     * back through the same array. For example, choosing the third description returns 2, which
     * selects recruitTitles[2].
     */
    private RecruitTitle[] recruitTitles = RecruitTitle.values();
    private RecruitSalary[] recruitSalaries = RecruitSalary.values();
    private RecruitDormitory[] recruitDormitories = RecruitDormitory.values();

    @Override
    protected void initView() {
        // The parent setup runs first so that inherited views such as dialog_loading and
        // listCommandAdapter exist before they are used below.
        super.initView();

        // The cast throws if the fragment is attached to any other activity.
        intentionManagerActivity = (IntentionManagerActivity) getActivity();

        intention = intentionManagerActivity.getIntention();
        beanOperate = intentionManagerActivity.getBeanOperate();
        // The mode alone decides editability, so the value is read once here and not recomputed
        // when rows are rebuilt.
        showNextIcon = beanOperate.showNextIcon();

        setToolBarTitle(beanOperate == BeanOperate.NEW ? "新建求职意向" : "求职意向详情");

        // Only OTHERCHECK actually fetches anything. In every other mode the rows are built from
        // the intention handed over by the activity, unchanged.
        requestData(); //获取最新的求职意向
    }

    /**
     * 获取最新的一条求职意向
     */
    private void requestData() {
        // Someone else's intention is reloaded by id so that counters such as traffic reflect the
        // server rather than a list snapshot.
        if (beanOperate == BeanOperate.OTHERCHECK) {
            dialog_loading.setVisibility(View.VISIBLE);

            HttpMethods httpMethods = HttpMethods.getInstance();
            // On a 200 response the fetched object replaces the local intention and the rows are
            // rebuilt. On another code or on an error, only the spinner is hidden and the existing
            // rows stay as they are.
            httpMethods.invokeRequest(new Subscriber<DataResponse<Intention>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    dialog_loading.setVisibility(View.GONE);
                }

                @Override
                public void onNext(DataResponse<Intention> intentionDataResponse) {
                    dialog_loading.setVisibility(View.GONE);
                    // Non-200 codes are dropped without a message. The screen keeps the data it
                    // was opened with.
                    if (intentionDataResponse.getCode() == 200) {
                        intention = intentionDataResponse.getObject();
                        initData();
                    }
                }
            }, httpMethods.getJobInterface().intentQuery(ToolUtil.getToken(), intention.getId()));
        }
    }

    @Override
    protected void initData() {
        // The rows are built in a fixed order, and each row is identified by its string resource
        // id, which is what onItemClick switches on. The order matters too: the invitation success
        // callback removes the last row, expecting it to be the invite button.
        super.initData();

        List<CommandItem> commandItems = new ArrayList<>();

        CommandItem commanditem = new CommandItem(R.string.intent_title); //希望申请的职位
        // An unset enum shows the "请选择" (please choose) prompt instead of a description, which
        // also avoids calling getDescription on null.
        commanditem.setDes(intention.getTitle() == null
                ? "请选择" : intention.getTitle().getDescription());
        commanditem.setShowNextIcon(showNextIcon);
        commandItems.add(commanditem);

        CommandItem commanditem1 = new CommandItem(R.string.intent_salary);//期望月薪
        commanditem1.setDes(intention.getSalary() == null
                ? "请选择" : intention.getSalary().getDescription());
        commanditem1.setShowNextIcon(showNextIcon);
        commandItems.add(commanditem1);

        CommandItem commanditem2 = new CommandItem(R.string.intent_loc);//期望工作地
        // Province and city are joined by ToolUtil.getLocation. A null result falls back to the
        // same prompt as the enum rows.
        String loc = ToolUtil.getLocation(intention.getProvince(), intention.getCity());
        if (loc == null) {
            loc = "请选择";
        }
        commanditem2.setDes(loc);
        commanditem2.setShowNextIcon(showNextIcon);
        commandItems.add(commanditem2);

        CommandItem commanditem3 = new CommandItem(R.string.intent_dormitroy);//期望是否住宿
        commanditem3.setDes(intention.getDormitroy() == null
                ? "请选择" : intention.getDormitroy().getDescription());
        commanditem3.setShowNextIcon(showNextIcon);
        commandItems.add(commanditem3);

        // The resume row takes one label when viewing another person's intention and a different
        // one when viewing your own. It gets no description or arrow setting. The second switch in
        // onItemClick handles both labels, so the row opens the profile in every mode.
        CommandItem commanditem4 = new CommandItem(beanOperate == BeanOperate.OTHERCHECK
                || beanOperate == BeanOperate.RECORDCHECK ? R.string.personal_profile
                : R.string.my_profile);//个人简历
        commandItems.add(commanditem4);

        CommandItem commanditem5 = new CommandItem(R.string.contact);//联系方式
        // Contact uses the input prompt "请输入" rather than the choose prompt, because it is edited
        // through a text dialog.
        commanditem5.setDes(intention.getTel() == null ? "请输入" : intention.getTel());
        commanditem5.setShowNextIcon(showNextIcon);
        commandItems.add(commanditem5);

        CommandItem commanditem6 = new CommandItem(R.string.other_requestment);//其他要求
        // When the requirement is null, edit mode shows the input prompt, but read-only mode shows
        // no description at all, so a viewer does not see an invitation to type.
        commanditem6.setDes(intention.getRequirement() == null ?
                (!showNextIcon ? null : "请输入") : intention.getRequirement());
        commanditem6.setShowNextIcon(showNextIcon);
        commandItems.add(commanditem6);

        // Read-only branch. It adds statistics rows and then mode-specific action rows.
        if (!showNextIcon) {
            CommandItem commanditem7 = new CommandItem(R.string.intent_date);//求职意向时间, 不可点击
            commanditem7.setShowNextIcon(false);
            // If the creation date is missing, the row keeps no description instead of formatting
            // null.
            if (intention.getCdate() != null) {
                commanditem7.setDes(ToolUtil.formatTime(intention.getCdate()));
            }
            commandItems.add(commanditem7);

            CommandItem commanditem8 = new CommandItem(R.string.browse_num);//浏览次数, 不可点击
            commanditem8.setShowNextIcon(false);
            // Traffic is shown as a count with the unit appended. For example, 12 becomes "12次".
            commanditem8.setDes(intention.getTraffic() + "次");
            commandItems.add(commanditem8);

            // Owner view. The action rows below depend on the status. VALID gets only the close
            // toggle, CLOSED gets resume and delete, and REJECT gets modify and delete. Any other
            // status gets no action rows.
            if (beanOperate == BeanOperate.CHECK) { //个人查看自己的求职意向详情

                CommandItem commanditem9 = new CommandItem(R.string.interview_invit);//面试邀请, 不可点击
                commanditem9.setShowNextIcon(false);
                commanditem9.setDes(intention.getCount() + "次");
                commandItems.add(commanditem9);

                // The toggle label names the opposite of the current state. A CLOSED intention
                // offers "resume" and a VALID one offers "close".
                if (intention.getStatus() == IntentStatus.CLOSED || intention.getStatus() == IntentStatus.VALID) {
                    CommandItem commanditem10 = new CommandItem(R.string.togglestatus);
                    commanditem10.setCommand(intention.getStatus() == IntentStatus.CLOSED ?
                            "恢复该求职意向" : "关闭该求职意向");
                    // View type 2 is used by every action-button row in this list: toggle, update,
                    // delete, invite and submit.
                    commanditem10.setViewType(2);
                    commandItems.add(commanditem10);
                }

                if (intention.getStatus() == IntentStatus.REJECT) {
                    CommandItem commanditem10 = new CommandItem(R.string.update);//更新
                    commanditem10.setCommand("修改该求职意向");
                    commanditem10.setViewType(2);
                    commandItems.add(commanditem10);
                }

                // REJECT and CLOSED can be deleted. A VALID intention must be closed first before
                // the delete row appears.
                if (intention.getStatus() == IntentStatus.REJECT || intention.getStatus() == IntentStatus.CLOSED) {
                    CommandItem commanditem10 = new CommandItem(R.string.delete);//删除
                    commanditem10.setCommand("删除该求职意向");
                    commanditem10.setViewType(2);
                    commandItems.add(commanditem10);
                }
            } else if (beanOperate == BeanOperate.OTHERCHECK || beanOperate == BeanOperate.RECORDCHECK) {
                //个人查看别人的求职意向详情或者公司管理员查看个人的求职意向详情

                if (intention.getUserid() != ToolUtil.getUserId()) { //不能自己聊自己
                    // The chat row is added only when the intention belongs to a different user
                    // than the one logged in.
                    CommandItem commanditem9 = new CommandItem(R.string.talk_to_him);//和他聊聊
                    commanditem9.setContentDescription("和他聊聊");
                    commanditem9.setShowNextIcon(false);
                    commanditem9.setTitleColor(R.color.link);
                    commandItems.add(commanditem9);

                    // The invite row is added only for OTHERCHECK and is appended last. The
                    // success callback in onRefresh removes the final row, relying on this
                    // position.
                    if (beanOperate == BeanOperate.OTHERCHECK) {
                        CommandItem commanditem10 = new CommandItem(R.string.interview_invit);//发起面试邀请
                        commanditem10.setViewType(2);
                        commandItems.add(commanditem10);
                    }
                }
            }
        } else {
            // In edit mode the only action is submit. createIntention or updateIntention validates
            // the fields before anything is sent.
            CommandItem commanditem7 = new CommandItem(R.string.submit);//提交
            commanditem7.setViewType(2);
            commandItems.add(commanditem7);
        }

        // The adapter's list is replaced wholesale on each rebuild, so any earlier removal of the
        // invite row is undone by the next initData call.
        listCommandAdapter.setCommandItems(commandItems);
        listCommandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Dispatch happens in two passes. The first switch runs only in edit mode and opens a
        // field editor. The second runs in every mode and handles the action rows.
        final int id = ((CommandItem) item).getId();
        if (showNextIcon) {  //可编辑状态
            switch (id) {
                case R.string.intent_title: { //设置希望申请的职位
                    // The descriptions are taken in enum order, so the index the picker returns
                    // can be looked up directly in recruitTitles.
                    String[] dess = new String[recruitTitles.length];
                    for (int i = 0; i < dess.length; i++) {
                        dess[i] = recruitTitles[i].getDescription();
                    }
                    // Request code 1 is the one onActivityResult maps to the title field. Salary
                    // uses 2, dormitory uses 4, and location uses 3.
                    EnumSelectActivity.start(getActivity(), id, 1, dess);

                    break;
                }
                case R.string.intent_salary: {
                    String[] dess = new String[recruitSalaries.length];
                    for (int i = 0; i < dess.length; i++) {
                        dess[i] = recruitSalaries[i].getDescription();
                    }
                    EnumSelectActivity.start(getActivity(), id, 2, dess);
                    break;
                }
                case R.string.intent_loc: {
                    Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
                    // Calling the fragment's own startActivityForResult delivers the result to
                    // this fragment's onActivityResult with code 3 and the Province/City extras.
                    startActivityForResult(intent, 3);
                    break;
                }
                case R.string.intent_dormitroy: {
                    String[] dess = new String[recruitDormitories.length];
                    for (int i = 0; i < dess.length; i++) {
                        dess[i] = recruitDormitories[i].getDescription();
                    }
                    EnumSelectActivity.start(getActivity(), id, 4, dess);
                    break;
                }
                case R.string.contact: {
                    // The entered text is written straight into the intention and the rows are
                    // rebuilt. Nothing is sent to the server until submit is pressed.
                    DMInputDialog.openInput(getActivity(), 3, id,
                            intention.getTel(), 16, new OnInputListener() {
                                @Override
                                public void onInput(String text) {
                                    intention.setTel(text);
                                    initData();
                                }
                            });
                    break;
                }
                case R.string.other_requestment: {
                    // Same flow as contact, but for the free-text requirement field. The current
                    // value is passed in so the dialog can show it.
                    DMInputDialog.openInput(getActivity(), 1, id,
                            intention.getRequirement(), 100, new OnInputListener() {
                                @Override
                                public void onInput(String text) {
                                    intention.setRequirement(text);
                                    initData();
                                }
                            });
                    break;
                }
            }
        }

        switch (id) {
            case R.string.personal_profile: //个人履历
            case R.string.my_profile: { //我的简历
                // The host activity handles navigation to the resume, whether it belongs to the
                // viewer or to someone else.
                intentionManagerActivity.enterPersonalProfile();
                break;
            }

            case R.string.submit: {
                // NEW creates a record. Every other editable mode sends an update for the existing
                // id.
                if (beanOperate == BeanOperate.NEW) { //创建新的求职意向
                    createIntention();
                } else {//修改老的求职意向
                    updateIntention();
                }
                break;
            }

            case R.string.update: {//更新
                // Modifying a rejected intention opens a fresh IntentionManagerActivity in UPDATE
                // mode with this record. This screen itself stays read-only.
                MobclickAgent.onEvent(getActivity(), "intention_update");
                IntentionManagerActivity.start(getActivity(), intention, BeanOperate.UPDATE);
                break;
            }

            case R.string.delete: {
                MobclickAgent.onEvent(getActivity(), "intention_delete");
                // The left button is the destructive choice. The qualified call reaches the
                // fragment's delete method rather than any same-named member of the dialog.
                DMAlertDialog dmAlertDialog = new DMAlertDialog(getActivity()) {
                    @Override
                    public void onLeftClick() {
                        cancel();
                        IntentionInfoFragment.this.delete();
                    }

                    @Override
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
            }

            case R.string.togglestatus: {
                // The analytics event records the action being offered, based on the status before
                // any change is made.
                if (intention.getStatus() != IntentStatus.CLOSED) {
                    MobclickAgent.onEvent(getActivity(), "intention_close");
                } else {
                    MobclickAgent.onEvent(getActivity(), "intention_resume");
                }

                DMAlertDialog dmAlertDialog = new DMAlertDialog(getActivity()) {
                    @Override
                    public void onLeftClick() {
                        cancel();

                        // Closing asks for a reason. The left button sends close cause 1 and the
                        // right sends cause 2, while resuming goes straight to toggleStatus with
                        // cause 0.
                        if (intention.getStatus() != IntentStatus.CLOSED) {
                            DMAlertDialog causeDialog = new DMAlertDialog(IntentionInfoFragment.this.getActivity()) {
                                @Override
                                public void onLeftClick() {
                                    cancel();
                                    MobclickAgent.onEvent(IntentionInfoFragment.this.getActivity(),
                                            "intention_close_because_done");
                                    toggleStatus(1);
                                }

                                @Override
                                public void onRightClick() {
                                    cancel();
                                    MobclickAgent.onEvent(IntentionInfoFragment.this.getActivity(),
                                            "intention_close_because_justclose");
                                    toggleStatus(2);
                                }
                            };
                            causeDialog.setTitle("温馨提示");
                            causeDialog.setLeftButtonColor(R.color.link);
                            causeDialog.setRightButtonColor(R.color.link);
                            causeDialog.setDialogContent("选择关闭是因为您已经找到工作了吗？");
                            causeDialog.setLeftButtonText("在点明圈找到的");
                            causeDialog.setRigthbuttonText("我只是想关闭");
                            causeDialog.show();
                        } else {
                            toggleStatus(0);
                        }
                    }

                    @Override
                    public void onRightClick() {
                        cancel();
                    }
                };
                dmAlertDialog.setTitle("温馨提示");
                dmAlertDialog.setLeftButtonColor(R.color.warn);
                dmAlertDialog.setRightButtonColor(R.color.link);
                // The message and the button label are both chosen from the current status,
                // matching the toggle row label built in initData.
                dmAlertDialog.setDialogContent(intention.getStatus() == IntentStatus.CLOSED
                        ? "恢复后将被企业搜索到，确定要恢复吗？"
                        : "关闭后将不再被企业搜索到，确定要关闭吗？");
                dmAlertDialog.setLeftButtonText(intention.getStatus() == IntentStatus.CLOSED
                        ? "恢复" : "关闭");
                dmAlertDialog.setRigthbuttonText("取消");
                dmAlertDialog.show();
                break;
            }
            case R.string.talk_to_him: { //和他聊聊——个人查看别人的求职意向详情
                // Chat is opened with the intention owner's user id.
                ToolUtil.talkToHim(getActivity(), intention.getUserid());
                break;
            }

            case R.string.interview_invit: {
                // This starts the invitation chain. MemCache.syncShops is given a loading dialog
                // and this fragment as its listener, and the shop list comes back through
                // onRefresh.
                Dialog mDialog = ToolUtil.getLoadingDialog(getActivity());
                MemCache.syncShops(mDialog, this);
                break;
            }
        }
    }

    /**
     * 请选择需要的招聘岗位
     *
     * @param object
     */
    @Override
    public void onRefresh(Object object) {
        // onRefresh serves both stages of the invitation chain, telling them apart by the type of
        // the first element. A null, non-list or empty argument is treated as having no
        // recruitment.
        if (object instanceof List && ToolUtil.sizeof((List) object) > 0) { //加载招聘数据
            if (((List) object).get(0) instanceof Shop) { //公司
                List<Shop> shops = (List<Shop>) object;
                final List<Shop> availableshops = new ArrayList<>();
                for (Shop shop : shops) {
                    // Only shops whose flag is VALID can be offered as the source of an
                    // invitation.
                    if (shop.getFlag() == ShopStatus.VALID) { //可以显示的招聘门店
                        availableshops.add(shop);
                    }
                }
                // shopNames is built in the same order as availableshops, so the dialog's checked
                // index selects the matching shop.
                String[] shopNames = new String[availableshops.size()];
                for (int i = 0; i < shopNames.length; i++) {
                    shopNames[i] = availableshops.get(i).getName();
                }
                // With more than one valid shop the user picks one. With exactly one, the picker
                // is skipped. With none, the no-recruitment warning is shown.
                if (ToolUtil.sizeof(availableshops) > 1) {
                    DMAlertDialog dmAlertDialog = new DMAlertDialog(getActivity()) {
                        @Override
                        public void onLeftClick() {
                            cancel();

                            // The checked item starts at 0 through setSingleChoiceItems, so
                            // confirming without touching the list picks the first valid shop.
                            int which = getCheckedItem();
                            Shop shop = availableshops.get(which);
                            Dialog mDialog = ToolUtil.getLoadingDialog(IntentionInfoFragment.this.getActivity());
                            // The second stage loads that shop's recruitments, which return
                            // through onRefresh as a Recruitment list.
                            MemCache.syncRecruits(mDialog, IntentionInfoFragment.this, shop.getId());
                        }

                        @Override
                        public void onRightClick() {
                            cancel();
                        }
                    };
                    dmAlertDialog.setTitle("请选择招聘店面");
                    dmAlertDialog.setSingleChoiceItems(shopNames, 0);
                    dmAlertDialog.show();
                } else if (ToolUtil.sizeof(availableshops) == 1) {
                    Dialog mDialog2 = ToolUtil.getLoadingDialog(getActivity());
                    MemCache.syncRecruits(mDialog2, IntentionInfoFragment.this, availableshops.get(0).getId());
                } else {
                    noRecruitmentWarnning();
                }
            } else if (((List) object).get(0) instanceof Recruitment) { //一个公司的招聘信息

                List<Recruitment> recruitments = (List) object;
                final List<Recruitment> availablerecruitments = new ArrayList<>();
                for (Recruitment recruitment : recruitments) {
                    // Only VALID recruitments can be used for an invitation.
                    if (recruitment.getStatus() == RecruitStatus.VALID) {
                        availablerecruitments.add(recruitment);
                    }
                }
                String[] recruitNames = new String[availablerecruitments.size()];
                for (int i = 0; i < availablerecruitments.size(); i++) {
                    recruitNames[i] = availablerecruitments.get(i).getTitle().getDescription();
                }

                // Unlike shops, even a single valid recruitment is shown in a dialog so the user
                // confirms which post the invitation is for.
                if (ToolUtil.sizeof(availablerecruitments) > 0) {
                    DMAlertDialog dmAlertDialog = new DMAlertDialog(getActivity()) {
                        @Override
                        public void onLeftClick() {
                            cancel();

                            int which = getCheckedItem();
                            final Recruitment recruitment = availablerecruitments.get(which);

                            // The chosen recruitment id and this intention's id are sent together.
                            // The inline listener runs only after the server returns 200.
                            interviewInvit(IntentionInfoFragment.this.getActivity(), recruitment.getId(),
                                    intention.getId(),
                                    new OnRefreshListener() {
                                        @Override
                                        public void onRefresh(Object object) { //面试邀请成功
                                            ToastUtils.ok(IntentionInfoFragment.this.getActivity(),
                                                    "面试邀请成功，请耐心等待对方接受邀请或您也可以直接和TA先聊聊");
                                            List<CommandItem> items = listCommandAdapter.getCommandItems();
                                            // Dropping the last row removes the invite button
                                            // appended by initData for OTHERCHECK, so the same
                                            // viewer cannot press it again on this screen.
                                            items.remove(items.size() - 1);//删除面试邀请按钮
                                            listCommandAdapter.notifyDataSetChanged();
                                        }
                                    });
                        }

                        @Override
                        public void onRightClick() {
                            cancel();
                        }
                    };
                    dmAlertDialog.setTitle("请选择求职意向");
                    dmAlertDialog.setSingleChoiceItems(recruitNames, 0);
                    dmAlertDialog.show();
                } else {
                    noRecruitmentWarnning();
                }
            }
        } else {
            noRecruitmentWarnning();
        }
    }

    private void noRecruitmentWarnning() {
        // This one warning covers three cases: no list at all, no valid shop, and no valid
        // recruitment.
        ToastUtils.error(getActivity(), "您还没创建招聘，请创建招聘后再试");
    }

    /**
     * 发起面试邀请
     * 1012： 职位过期错误
     *
     * @param activity
     * @param recruitid       招聘信息id
     * @param intentId        个人求职意向id
     * @param refreshListener
     */
    public static void interviewInvit(final Activity activity, int recruitid, int intentId,
                                      final OnRefreshListener refreshListener) {
        // This method is static, so the caller supplies the activity and the callback. The loading
        // dialog is dismissed on both the error path and the response path before any message is
        // shown.
        final Dialog dialog = ToolUtil.getLoadingDialog(activity, "面试邀请");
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
                ToastUtils.error(activity, "提交失败，请检查网络");
            }

            @Override
            public void onNext(ApiResponse dataResponse) {
                dialog.dismiss();
                // 200 calls the listener with null. 1012 is shown as an expiry warning. Any other
                // code shows the server's own result text.
                if (dataResponse.getCode() == 200) {
                    refreshListener.onRefresh(null);
                } else if (dataResponse.getCode() == 1012) {
                    ToastUtils.warn(activity, "该信息已过期，无法查看详情");
                } else {
                    ToastUtils.error(activity, dataResponse.getResult());
                }
            }
        }, httpMethods.getJobInterface().intentInvite(ToolUtil.getToken(), recruitid, intentId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are applied only on RESULT_OK. A cancelled picker leaves the intention
        // and the rows untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The "result" extra is an index into the matching enum array and defaults to 0.
                // For example, a returned 1 selects recruitTitles[1].
                int titleIndex = data.getIntExtra("result", 0);
                intention.setTitle(recruitTitles[titleIndex]);
            } else if (requestCode == 2) {
                int salaryIndex = data.getIntExtra("result", 0);
                intention.setSalary(recruitSalaries[salaryIndex]);
            } else if (requestCode == 4) {
                int dormitroyIndex = data.getIntExtra("result", 0);
                intention.setDormitroy(recruitDormitories[dormitroyIndex]);
            } else if (requestCode == 3) {
                // The area picker returns its choice as separate Province and City strings, which
                // are stored as they are.
                String province = data.getStringExtra("Province");
                String city = data.getStringExtra("City");
                intention.setProvince(province);
                intention.setCity(city);
            }
            // The rows are rebuilt after any accepted result so the new description replaces the
            // prompt.
            initData();
        }
        // Code 8 is handled whatever the result code. The intention is reloaded from the cache by
        // its current id and also written back to the host activity, so both share the new object.
        if (requestCode == 8) {
            Intention newIntention = (Intention) MemCache.getIntentionCache().getTById(intention.getId());
            intention = newIntention;
            intentionManagerActivity.setIntention(newIntention);
            initData();
        }
    }

    /**
     * 0 关闭 1有效
     *
     * @param closecause 0 默认 1 就业， 2 放弃
     */
    private void toggleStatus(final int closecause) {
        // The target status is the opposite of the current one. It is sent as 0 for CLOSED and 1
        // for VALID, along with the close cause: 0 when resuming, 1 or 2 when closing.
        final IntentStatus status = intention.getStatus() == IntentStatus.CLOSED ? IntentStatus.VALID : IntentStatus.CLOSED;
        final Dialog dialog = ToolUtil.getLoadingDialog(getActivity(), "提交修改");
        dialog.show();

        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.invokeRequest(new Subscriber<DataResponse<Intention>>() {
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
            public void onNext(DataResponse<Intention> dataResponse) {
                dialog.dismiss();
                if (dataResponse.getCode() == 200) {
                    // The success event is chosen before the status is changed on the next lines,
                    // so it still names the action that was just performed.
                    if (intention.getStatus() != IntentStatus.CLOSED) {
                        MobclickAgent.onEvent(getActivity(), "intention_close_success");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "intention_resume_success");
                    }

                    // The local copy gets the target status, the cache is updated with the
                    // server's object, and the rows are rebuilt so the toggle label and action
                    // rows match the new state.
                    intention.setStatus(status);
                    ((Cache) MemCache.getIntentionCache()).updateT(dataResponse.getObject());
                    initData();
                    ToastUtils.ok(getActivity(), "提交成功");
                } else {
                    ToastUtils.error(getActivity(), dataResponse.getResult());
                }
            }
        }, httpMethods.getJobInterface().intentStatusUpdate(ToolUtil.getToken(),
                status == IntentStatus.CLOSED ? 0 : 1, closecause, intention.getId()));
    }

    /**
     * Deletes by id. It is reached only from the confirm dialog, so no request is made without the
     * user confirming.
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
                if (dataResponse.getCode() == 200) {
                    MobclickAgent.onEvent(getActivity(), "intention_delete_success");
                    // The record is removed from the shared cache before leaving, so the screen
                    // behind sees the list without it.
                    MemCache.getIntentionCache().removeT(intention);
                    getActivity().onBackPressed();
                    // This toast overload takes no activity, so it can still show after this
                    // screen has been left.
                    ToastUtils.ok("删除成功", 500);
                } else {
                    ToastUtils.error(getActivity(), dataResponse.getResult());
                }
            }
        }, httpMethods.getJobInterface().intentDelete(ToolUtil.getToken(), intention.getId()));
    }

    /**
     * 提交申请
     */
    private void createIntention() {
        // Nothing is sent unless every required field passes isInputCorrect. The failing field's
        // message is shown instead.
        if (isInputCorrect()) {
            final Dialog dialog = ToolUtil.getLoadingDialog(getActivity(), "提交申请");
            dialog.show();

            // The owner is set to the current user just before serialising, so a new record
            // carries the submitter's id.
            intention.setUserid(ToolUtil.getUserId());

            // The whole intention object is sent as one fastjson string.
            String json = JSON.toJSONString(intention);
            HttpMethods httpMethods = HttpMethods.getInstance();
            httpMethods.invokeRequest(new Subscriber<DataResponse<Intention>>() {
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
                public void onNext(DataResponse<Intention> dataResponse) {
                    dialog.dismiss();
                    if (dataResponse.getCode() == 200) {
                        MobclickAgent.onEvent(getActivity(), "intention_create_success");
                        ((Cache) MemCache.getIntentionCache()).addT(dataResponse.getObject());
                        getActivity().onBackPressed();
                        ToastUtils.ok("申请已提交，请耐心等待管理员的审核结果！", 500);
                    } else {
                        ToastUtils.error(getActivity(), dataResponse.getResult());
                    }
                }
            }, httpMethods.getJobInterface().intentCreate(ToolUtil.getToken(), json));
        }

    }

    /**
     * 更新求职意向
     */
    private void updateIntention() {
        // Update follows the same steps as create, but sends the serialised intention together
        // with its existing id, and replaces the cached entry instead of adding one.
        if (isInputCorrect()) {
            final Dialog dialog = ToolUtil.getLoadingDialog(getActivity(), "提交修改");
            dialog.show();
            HttpMethods httpMethods = HttpMethods.getInstance();
            httpMethods.invokeRequest(new Subscriber<DataResponse<Intention>>() {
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
                public void onNext(DataResponse<Intention> dataResponse) {
                    dialog.dismiss();
                    if (dataResponse.getCode() == 200) {
                        MobclickAgent.onEvent(getActivity(), "intention_update_success");
                        ((Cache) MemCache.getIntentionCache()).updateT(dataResponse.getObject());
                        getActivity().onBackPressed();
                        ToastUtils.ok("提交成功", 500);
                    } else {
                        ToastUtils.error(getActivity(), dataResponse.getResult());
                    }
                }
            }, httpMethods.getJobInterface()
                    .intentUpdate(ToolUtil.getToken(), JSON.toJSONString(intention), intention.getId()));
        }
    }

    /**
     * Fields are checked in this order, and the first missing one shows its own message and stops
     * the check. Location passes if either province or city is non-empty. Job experience is
     * required although no row in this list edits it, so it must already be set on the intention.
     * The extra requirement field is optional.
     */
    private boolean isInputCorrect() {

        if (intention.getTitle() == null) {
            ToolUtil.toastShow(getActivity(), "技能职位不能为空, 请选择技能职位");
            return false;
        }
        if (intention.getSalary() == null) {
            ToolUtil.toastShow(getActivity(), "期望月薪不能为空, 请选择期望月薪");
            return false;
        }
        if (TextUtils.isEmpty(intention.getProvince()) && TextUtils.isEmpty(intention.getCity())) {
            ToolUtil.toastShow(getActivity(), "期望工作地点不能为空, 请选择期望工作地点");
            return false;
        }
        if (intention.getDormitroy() == null) {
            ToolUtil.toastShow(getActivity(), "期望是否住宿不能为空, 请选择期望是否住宿");
            return false;
        }
        if (TextUtils.isEmpty(intention.getJobExp())) {
            ToolUtil.toastShow(getActivity(), "工作经验不能为空, 请输入工作经验");
            return false;
        }
        if (TextUtils.isEmpty(intention.getTel())) {
            ToolUtil.toastShow(getActivity(), "联系方式不能为空, 请输入联系方式");
            return false;
        }
        return true;
    }
}
