/*
 * Shows one job-seeking intention as a list of menu rows, lets its owner edit it, and sends
 * create, update, delete, status and interview-invite requests to the server. initView takes the
 * intention and action mode from the hosting IntentionManagerActivity, and in OTHERCHECK mode
 * reloads the intention from the server first. loadData rebuilds the rows from the intention's
 * fields after each change. Row taps in onItemClick either open pickers, whose answers come back
 * through onActivityResult or DMInputDialog callbacks, or start a request. Successful requests
 * also update the shared JobCache.getIntentions() list, and onResult chains the shop and
 * recruitment lists JobCache delivers into choosing a recruitment to invite from.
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
import com.elvator.enumrate.RecruitStatus;
import com.elvator.enumrate.RecruitTitle;
import com.elvator.enumrate.ShopStatus;
import com.elvator.group.entity.Intention;
import com.elvator.group.entity.Recruitment;
import com.elvator.group.entity.Shop;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMInputDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.core.helper.ToastHelper;
import com.evlelix.group.modules.job.EnumSelectActivity;
import com.evlelix.group.modules.job.IntentionManagerActivity;
import com.evlelix.group.modules.job.cache.JobCache;
import com.evlelix.group.modules.job.callback.StringCallback;
import com.evlelix.group.modules.job.callback.MenuItem;
import com.evlelix.group.modules.job.callback.ResultCallback;
import com.evlelix.group.modules.job.enums.ActionMode;
import com.evlelix.group.modules.personalcenter.area.SelectAreaActivity;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on CompanyListFragment for the adapter, the dialog_loading view and the initView/loadData
 * hooks. It implements ResultCallback so that JobCache.loadShops and loadRecruitments can hand
 * their lists back to onResult.
 */
public class IntentionEditFragment extends CompanyListFragment implements ResultCallback {

    /**
     * Set in initView by casting getActivity(), so this fragment only works inside an
     * IntentionManagerActivity; any other host throws ClassCastException there.
     */
    private IntentionManagerActivity managerActivity;
    /**
     * The object every row reads from and every picker writes into directly. It is replaced by the
     * server copy in loadIntention and by the cache lookup for request code 8.
     */
    private Intention intention;
    /**
     * Read once in initView. It decides which rows loadData adds and whether commit_apply calls
     * createIntention or updateIntention.
     */
    private ActionMode mode;
    /**
     * Copied from mode.isEditing(). When false, field rows are disabled and the picker branch in
     * onItemClick is skipped.
     */
    private boolean editable;
    /**
     * The picker returns a position into these arrays, so onItemClick builds its option texts in
     * this same values() order. Example: picking the third option returns result 2, and
     * onActivityResult stores titles[2].
     */
    private RecruitTitle[] titles = RecruitTitle.values();
    private RecruitSalary[] salaries = RecruitSalary.values();
    private RecruitDormitory[] dormitories = RecruitDormitory.values();

    /**
     * Validates first and sends nothing if a field is unset. Otherwise it shows a blocking dialog,
     * serializes the whole intention with fastjson and posts it. Both onError and onNext dismiss
     * the dialog, so every outcome clears it. On code 200 it caches the result and closes the
     * screen; any other code shows the server's message and leaves the screen open for another
     * try.
     */
    private void createIntention() {
        if (!checkInput()) return;
        final Dialog dialog_loading = GroupUtils.createLoadingDialog(getActivity(), "提交申请");
        dialog_loading.show();
        // Set just before serialization so the posted JSON carries the current user's id.
        intention.setUserid(GroupUtils.getUserId());
        String json = com.alibaba.fastjson.JSON.toJSONString(intention);
        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.subscribe(new Subscriber<DataResponse<Intention>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dialog_loading.dismiss();
                ToastHelper.show("提交失败！网络故障，请检查是否连网");
            }

            @Override
            public void onNext(DataResponse<Intention> t) {
                dialog_loading.dismiss();
                if (t.getCode() == 200) {
                    MobclickAgent.onEvent(getActivity(), "intention_create_success");
                    Intention bean = t.getObject();
                    // Caches the object the server returned rather than the local intention,
                    // placing it at the head of the cached list.
                    JobCache.getIntentions().addToFront(bean);
                    // 关闭界面
                    getActivity().onBackPressed();
                    // Queued with a 500 ms delay, after onBackPressed has already been requested.
                    ToastHelper.showDelayed("申请已提交，请耐心等待管理员的审核结果！", 500);
                } else {
                    ToastHelper.show(t.getResult());
                }
            }
        }, httpMethods.getService().createIntention(GroupUtils.getToken(), json));
    }

    /**
     * Needs no validation and sends only the intention's id. On code 200 it removes this
     * fragment's intention object from the cached list and closes the screen.
     */
    private void deleteIntention() {
        final Dialog dialog_loading = GroupUtils.createLoadingDialog(getActivity(), "删除");
        dialog_loading.show();

        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.subscribe(new Subscriber<ApiResponse>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dialog_loading.dismiss();
                ToastHelper.show("删除失败，请检查网络");
            }

            @Override
            public void onNext(ApiResponse t) {
                dialog_loading.dismiss();
                if (t.getCode() == 200) {
                    MobclickAgent.onEvent(getActivity(), "intention_delete_success");
                    JobCache.getIntentions().removeBean(intention);
                    // 关闭界面
                    getActivity().onBackPressed();
                    ToastHelper.showDelayed("删除成功", 500);
                } else {
                    ToastHelper.show(t.getResult());
                }
            }
        }, httpMethods.getService().deleteIntention(GroupUtils.getToken(), intention.getId()));
    }

    /**
     * Checks fields in a fixed order and stops at the first unset one, so only one tip shows per
     * attempt. The place check passes if either province or city is non-empty. The requirement
     * field is not checked, so it stays optional.
     */
    private boolean checkInput() {
        boolean check = true;
        if (intention.getTitle() == null) {
            check = false;
            GroupUtils.showTip(getActivity(), "技能职位不能为空, 请选择技能职位");
        } else if (intention.getSalary() == null) {
            check = false;
            GroupUtils.showTip(getActivity(), "期望月薪不能为空, 请选择期望月薪");
        } else if (TextUtils.isEmpty(intention.getProvince()) && TextUtils.isEmpty(intention.getCity())) {
            check = false;
            GroupUtils.showTip(getActivity(), "期望工作地点不能为空, 请选择期望工作地点");
        } else if (intention.getDormitroy() == null) {
            check = false;
            GroupUtils.showTip(getActivity(), "期望是否住宿不能为空, 请选择期望是否住宿");
        } else if (TextUtils.isEmpty(intention.getJobExp())) {
            check = false;
            GroupUtils.showTip(getActivity(), "工作经验不能为空, 请输入工作经验");
        } else if (TextUtils.isEmpty(intention.getTel())) {
            check = false;
            GroupUtils.showTip(getActivity(), "联系方式不能为空, 请输入联系方式");
        }
        return check;
    }

    /**
     * The shared fallback for every empty, filtered-out or unexpected case in onResult.
     */
    private void showNoRecruitment() {
        ToastHelper.show("您还没创建招聘，请创建招聘后再试");
    }

    /**
     * Runs only in OTHERCHECK mode. It uses the inherited dialog_loading view by toggling its
     * visibility rather than opening a Dialog. On code 200 the server copy replaces the intention
     * and the rows are rebuilt. On error or another code the intention from the activity is kept,
     * and no rebuild happens here.
     */
    private void loadIntention() {
        if (mode != ActionMode.OTHERCHECK) return;
        dialog_loading.setVisibility(View.VISIBLE);
        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.subscribe(new Subscriber<DataResponse<Intention>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dialog_loading.setVisibility(View.GONE);
            }

            @Override
            public void onNext(DataResponse<Intention> t) {
                dialog_loading.setVisibility(View.GONE);
                if (t.getCode() == 200) {
                    intention = t.getObject();
                    loadData();
                }
            }
        }, httpMethods.getService().queryIntention(GroupUtils.getToken(), intention.getId()));

    }

    /**
     * Mirrors createIntention, but sends the id alongside the JSON. On code 200 it replaces the
     * cached entry with the server's object through updateBean.
     */
    private void updateIntention() {
        if (!checkInput()) return;
        final Dialog dialog_loading = GroupUtils.createLoadingDialog(getActivity(), "提交修改");
        dialog_loading.show();
        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.subscribe(new Subscriber<DataResponse<Intention>>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dialog_loading.dismiss();
                ToastHelper.show("提交失败，请检查网络");
            }

            @Override
            public void onNext(DataResponse<Intention> t) {
                dialog_loading.dismiss();
                if (t.getCode() == 200) {
                    MobclickAgent.onEvent(getActivity(), "intention_update_success");
                    JobCache.getIntentions().updateBean(t.getObject());
                    // 关闭界面
                    getActivity().onBackPressed();
                    ToastHelper.showDelayed("提交成功", 500);
                } else {
                    ToastHelper.show(t.getResult());
                }
            }
        }, httpMethods.getService().updateIntention(GroupUtils.getToken(), com.alibaba.fastjson.JSON.toJSONString(intention), intention.getId()));

    }

    /**
     * Request codes 1, 2 and 4 come from the EnumSelectActivity.start calls in onItemClick, and 3
     * comes from SelectAreaActivity. Each OK result writes one field and then rebuilds the rows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // A result with no "result" extra falls back to 0 and so selects the first enum
                // constant.
                int result = data.getIntExtra("result", 0);
                intention.setTitle(titles[result]);
            } else if (requestCode == 2) {
                int result = data.getIntExtra("result", 0);
                intention.setSalary(salaries[result]);
            } else if (requestCode == 4) {
                int result = data.getIntExtra("result", 0);
                intention.setDormitroy(dormitories[result]);
            } else if (requestCode == 3) {
                // These keys must match the ones SelectAreaActivity puts in its result. Both
                // fields are overwritten, even with null.
                String province = data.getStringExtra("Province");
                String city = data.getStringExtra("City");
                intention.setProvince(province);
                intention.setCity(city);
            }
            // Runs for any OK result, including request codes not matched above.
            loadData();
        }

        // This runs whatever the resultCode is. The intention is re-read from JobCache by id and
        // handed to the activity. The intention field of this fragment is reassigned to it too.
        if (requestCode == 8) {
            Intention bean = JobCache.getIntentions().findById(intention.getId());
            if (bean != null) intention = bean;
            managerActivity.setIntention(bean);
            loadData();
        }
    }

    @Override
    protected void initView() {
        // The base setup runs before the fields below are read from the activity.
        super.initView();
        managerActivity = (IntentionManagerActivity) getActivity();
        intention = managerActivity.getIntention();
        // Must be set before loadIntention, which returns early unless the mode is OTHERCHECK.
        mode = managerActivity.getOperateType();
        editable = mode.isEditing();
        setToolbarTitle(mode == ActionMode.NEW ? "新建求职意向" : "求职意向详情");
        loadIntention();
    }

    /**
     * Builds a fresh list on every call and swaps it into the adapter, so rows never go stale. The
     * first eight rows are always added, in this order: title, salary, place, dormitory, profile,
     * tel, other, then the mode-specific rows. Unset values show a placeholder text instead of a
     * value.
     */
    @Override
    protected void loadData() {
        super.loadData();
        List<MenuItem> itmlist = new ArrayList<MenuItem>();
        MenuItem title = new MenuItem(R.string.title_);
        title.setKey(intention.getTitle() == null ? "请选择" : intention.getTitle().getDescription());
        title.setEnabled(editable);
        itmlist.add(title);
        MenuItem salary = new MenuItem(R.string.salary_);
        salary.setKey(intention.getSalary() == null ? "请选择" : intention.getSalary().getDescription());
        salary.setEnabled(editable);
        itmlist.add(salary);
        // If formatArea returns null, the row shows the placeholder.
        String location = GroupUtils.formatArea(intention.getProvince(), intention.getCity());
        MenuItem add = new MenuItem(R.string.address_);
        add.setKey(location == null ? "请选择" : location);
        add.setEnabled(editable);
        itmlist.add(add);
        MenuItem dormitory = new MenuItem(R.string.dormitory_);
        dormitory.setKey(intention.getDormitroy() == null ? "请选择" : intention.getDormitroy().getDescription());
        dormitory.setEnabled(editable);
        itmlist.add(dormitory);

        // This row is always added. Its label depends on the mode, but both ids lead to
        // showProfile in onItemClick.
        int type = R.string.delete_myintent;
        if (mode == ActionMode.OTHERCHECK || mode == ActionMode.RECORDCHECK) type = R.string.chat_to_manager;
        MenuItem delete = new MenuItem(type);
        itmlist.add(delete);

        MenuItem jobDescribe = new MenuItem(R.string.job_describe_);
        // This row shows and edits the contact number (tel), not a description.
        jobDescribe.setKey(intention.getTel() == null ? "请输入" : intention.getTel());
        jobDescribe.setEnabled(editable);
        itmlist.add(jobDescribe);

        MenuItem other = new MenuItem(R.string.other_opinion);
        // With no requirement set, the row shows a placeholder only when editable; read-only views
        // get a null key.
        other.setKey(intention.getRequirement() == null ? (editable ? "请输入" : null) : intention.getRequirement());
        other.setEnabled(editable);
        itmlist.add(other);

        // Read-only modes add the date and call count and then the action rows. Editable modes add
        // just the commit_apply row.
        if (!editable) {
            MenuItem cdate = new MenuItem(R.string.receive_date);
            cdate.setEnabled(false);
            if (intention.getCdate() != null)
                cdate.setKey(GroupUtils.formatDate(intention.getCdate()));
            itmlist.add(cdate);
            MenuItem trafficCount = new MenuItem(R.string.receive_telephone);
            trafficCount.setEnabled(false);
            trafficCount.setKey(intention.getTraffic() + "次");
            itmlist.add(trafficCount);
            // CHECK mode adds the owner's action rows according to status. VALID gets a close row.
            // CLOSED gets a restore row and a delete row. REJECT gets a modify row and a delete
            // row. Any other status gets none.
            if (mode == ActionMode.CHECK) {
                MenuItem visitCount = new MenuItem(R.string.visit_count);
                visitCount.setEnabled(false);
                visitCount.setKey(intention.getCount() + "次");
                itmlist.add(visitCount);

                if (intention.getStatus() == IntentStatus.CLOSED || intention.getStatus() == IntentStatus.VALID) {
                    MenuItem close = new MenuItem(R.string.intention_status);
                    // The label follows the current status, so after changeStatus succeeds and
                    // loadData reruns, the same row flips between restore and close.
                    close.setLabel(intention.getStatus() == IntentStatus.CLOSED ? "恢复该求职意向"
                            : "关闭该求职意向");
                    close.setLevel(2);
                    itmlist.add(close);
                }
                if (intention.getStatus() == IntentStatus.REJECT) {
                    MenuItem modify = new MenuItem(R.string.modify_);
                    modify.setLabel("修改该求职意向");
                    modify.setLevel(2);
                    itmlist.add(modify);
                }
                if (intention.getStatus() == IntentStatus.REJECT || intention.getStatus() == IntentStatus.CLOSED) {
                    MenuItem deleteItem = new MenuItem(R.string.delete_myintent_);
                    deleteItem.setLabel("删除该求职意向");
                    deleteItem.setLevel(2);
                    itmlist.add(deleteItem);
                }
            } else if ((mode == ActionMode.OTHERCHECK || mode == ActionMode.RECORDCHECK)
                    && intention.getUserid() != GroupUtils.getUserId()) {
                // Added only when the intention belongs to another user. A tap starts a chat with
                // that user.
                MenuItem chat = new MenuItem(R.string.chat_with_him);
                chat.setLabel("和他聊聊");
                chat.setEnabled(false);
                chat.setSortOrder(R.color.black);
                itmlist.add(chat);

                if (mode == ActionMode.OTHERCHECK) {
                    MenuItem modify = new MenuItem(R.string.visit_count);
                    modify.setLevel(2);
                    itmlist.add(modify);
                }
            }
        } else {
            // A tap is dispatched by mode: NEW creates, and every other editable mode updates.
            MenuItem modify = new MenuItem(R.string.commit_apply);
            modify.setLevel(2);
            itmlist.add(modify);
        }
        // The new list replaces the adapter's items before the refresh.
        adapter.setItems(itmlist);
        adapter.refresh();
    }

    /**
     * Works in two stages. Field pickers open only when editable. The action ids below are checked
     * whatever the mode, and a row only exists when loadData added it for that mode.
     */
    @Override
    public void onItemClick(int position, Object btn) {
        int id = ((MenuItem) btn).getResId();

        if (editable) {
            if (id == R.string.title_) {
                String[] texts = new String[titles.length];
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = titles[i].getDescription();
                }
                // Request code 1 is matched in onActivityResult, and the texts follow titles'
                // index order.
                EnumSelectActivity.start(getActivity(), id, 1, texts);
            } else if (id == R.string.salary_) {
                String[] texts = new String[salaries.length];
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = salaries[i].getDescription();
                }
                EnumSelectActivity.start(getActivity(), id, 2, texts);
            } else if (id == R.string.address_) {
                Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
                // Started from this fragment, so onActivityResult above receives request code 3.
                startActivityForResult(intent, 3);
            } else if (id == R.string.dormitory_) {
                String[] texts = new String[dormitories.length];
                for (int i = 0; i < texts.length; i++) {
                    texts[i] = dormitories[i].getDescription();
                }
                EnumSelectActivity.start(getActivity(), id, 4, texts);
            } else if (id == R.string.job_describe_) {
                // The callback writes the entered text into tel and rebuilds the rows. Cancelling
                // the dialog leaves the value unchanged.
                DMInputDialog.showByResId(getActivity(), 3, id, intention.getTel(), 16, new StringCallback() {
                    @Override
                    public void onMessage(String value) {
                        intention.setTel(value);
                        loadData();
                    }
                });
            } else if (id == R.string.other_opinion) {
                // Same flow as the tel input, but for the free-text requirement.
                DMInputDialog.showByResId(getActivity(), 1, id, intention.getRequirement(), 100, new StringCallback() {
                    @Override
                    public void onMessage(String value) {
                        intention.setRequirement(value);
                        loadData();
                    }
                });
            }
        }
        // Both labels lead to the same action: the host activity's showProfile.
        if (id == R.string.delete_myintent || id == R.string.chat_to_manager) {
            managerActivity.showProfile();
        } else if (id == R.string.commit_apply) {
            if (mode == ActionMode.NEW) {
                createIntention();
            } else {
                updateIntention();
            }
        } else if (id == R.string.intention_status) {
            if (intention.getStatus() != IntentStatus.CLOSED) {
                MobclickAgent.onEvent(getActivity(), "intention_close");
            } else {
                MobclickAgent.onEvent(getActivity(), "intention_resume");
            }
            // Left confirms and right only dismisses. Closing asks a second question whose answer
            // picks the del code. Finding work through the community gives 1, just closing gives
            // 2, and resuming skips the question and sends 0.
            DMAlertDialog alert = new DMAlertDialog(getActivity()) {
                @Override
                public void onLeftButtonClick() {
                    cancel();
                    if (intention.getStatus() != IntentStatus.CLOSED) {
                        // 如果是关闭求职意向则弹出二次询问确认框
                        DMAlertDialog confirm = new DMAlertDialog(getActivity()) {
                            @Override
                            public void onLeftButtonClick() {
                                cancel();
                                MobclickAgent.onEvent(getActivity(), "intention_close_because_done");
                                IntentionEditFragment.this.changeStatus(1);
                            }

                            @Override
                            public void onRightButtonClick() {
                                cancel();
                                MobclickAgent.onEvent(getActivity(), "intention_close_because_justclose");
                                IntentionEditFragment.this.changeStatus(2);
                            }
                        };
                        confirm.setDialogTitle("温馨提示");
                        confirm.setLeftButtonColor(R.color.black);
                        confirm.setRightButtonColor(R.color.black);
                        confirm.setContentHtml("选择关闭是因为您已经找到工作了吗？");
                        confirm.setLeftButtonText("在示例社区找到的");
                        confirm.setRightButtonText("我只是想关闭");
                        confirm.show();
                    } else {
                        IntentionEditFragment.this.changeStatus(0);
                    }
                }

                @Override
                public void onRightButtonClick() {
                    cancel();
                }
            };
            alert.setDialogTitle("温馨提示");
            alert.setLeftButtonColor(R.color.red);
            alert.setRightButtonColor(R.color.black);
            // The prompt and the left button label both depend on the current status, so the same
            // row handles both close and restore.
            alert.setContentHtml(intention.getStatus() == IntentStatus.CLOSED ? "恢复后将被企业搜索到，确定要恢复吗？"
                    : "关闭后将不再被企业搜索到，确定要关闭吗？");
            alert.setLeftButtonText(intention.getStatus() == IntentStatus.CLOSED ? "恢复" : "关闭");
            alert.setRightButtonText("取消");
            alert.show();
        } else if (id == R.string.modify_) {
            MobclickAgent.onEvent(getActivity(), "intention_update");
            // Opens a new manager screen in UPDATE mode for the same intention. This fragment's
            // rows are not rebuilt here.
            IntentionManagerActivity.start(getActivity(), intention,
                    ActionMode.UPDATE);
        } else if (id == R.string.delete_myintent_) {
            MobclickAgent.onEvent(getActivity(), "intention_delete");
            DMAlertDialog alert = new DMAlertDialog(getActivity()) {
                @Override
                public void onLeftButtonClick() {
                    cancel();
                    IntentionEditFragment.this.deleteIntention();
                }

                @Override
                public void onRightButtonClick() {
                    cancel();
                }
            };
            alert.setDialogTitle("温馨提示");
            alert.setLeftButtonColor(R.color.red);
            alert.setRightButtonColor(R.color.black);
            alert.setContentHtml("删除后将不可恢复，确定要删除吗？");
            alert.setLeftButtonText("删除");
            alert.setRightButtonText("取消");
            alert.show();
        } else if (id == R.string.visit_count) {
            // The visit_count row is the invite button. It loads the user's shops, and the list
            // arrives in onResult because this fragment is passed as the callback.
            JobCache.loadShops(GroupUtils.createLoadingDialog(getActivity()), this);
        } else if (id == R.string.chat_with_him) {
            GroupUtils.startChat(getActivity(), intention.getUserid());
        }
    }

    /**
     * Tells lists apart by the type of the first element. A Shop list is filtered to VALID shops.
     * With more than one, a picker opens; with exactly one, its recruitments load directly; with
     * none, the fallback runs. A Recruitment list is filtered to VALID entries and picked from,
     * then sendInvitation runs. Example: three shops, two VALID, show a two-name picker, and
     * choosing the second loads shoplist.get(1)'s recruitments, which return here.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onResult(Object obj) {

        if (obj instanceof List<?>) {
            List<Object> data = (List<Object>) obj;
            if (GroupUtils.sizeOf(data) > 0) {
                if (data.get(0) instanceof Shop) {
                    final List<Shop> shoplist = new ArrayList<Shop>();
                    for (Shop shop : (List<Shop>) (List<?>) data) {
                        if (shop.getFlag() == ShopStatus.VALID) shoplist.add(shop);
                    }
                    // Built from the filtered list, so the picker position from getSelectedIndex
                    // lines up with shoplist.
                    String[] texts = new String[shoplist.size()];
                    for (int i = 0; i < texts.length; i++) {
                        texts[i] = shoplist.get(i).getName();
                    }

                    if (GroupUtils.sizeOf(shoplist) > 1) {
                        DMAlertDialog alert = new DMAlertDialog(getActivity()) {
                            @Override
                            public void onLeftButtonClick() {
                                cancel();
                                int position = getSelectedIndex();
                                Shop bean = shoplist.get(position);
                                // Passes this fragment again so the recruitment list also comes
                                // back through onResult.
                                JobCache.loadRecruitments(GroupUtils.createLoadingDialog(getActivity()),
                                        IntentionEditFragment.this, bean.getId());
                            }

                            @Override
                            public void onRightButtonClick() {
                                cancel();
                            }
                        };
                        alert.setDialogTitle("请选择招聘店面");
                        alert.showList(texts, 0);
                        alert.show();
                    } else if (GroupUtils.sizeOf(shoplist) == 1) {
                        // A single valid shop skips the picker.
                        JobCache.loadRecruitments(GroupUtils.createLoadingDialog(getActivity()), this, shoplist.get(0).getId());
                    } else {
                        showNoRecruitment();
                    }
                } else if (data.get(0) instanceof Recruitment) {
                    final List<Recruitment> reclist = new ArrayList<Recruitment>();
                    for (Recruitment rec : (List<Recruitment>) (List<?>) data) {
                        if (rec.getStatus() == RecruitStatus.VALID) reclist.add(rec);
                    }
                    // Built from the filtered list, so picker positions match reclist indexes.
                    String[] texts = new String[reclist.size()];
                    for (int i = 0; i < reclist.size(); i++) {
                        texts[i] = reclist.get(i).getTitle().getDescription();
                    }
                    // Unlike the shop branch, even one valid recruitment still shows the picker.
                    if (GroupUtils.sizeOf(reclist) > 0) {
                        DMAlertDialog alert = new DMAlertDialog(getActivity()) {
                            @Override
                            public void onLeftButtonClick() {
                                cancel();
                                int position = getSelectedIndex();
                                Recruitment bean = reclist.get(position);
                                // The callback runs only on code 200, so a failed invite leaves
                                // the invite row in place.
                                IntentionEditFragment.sendInvitation(getActivity(), bean.getId(),
                                        intention.getId(), new ResultCallback() {
                                            @Override
                                            public void onResult(Object obj) {
                                                ToastHelper.showSuccess("面试邀请成功，请耐心等待对方接受邀请或您也可以直接和TA先聊聊");
                                                List<MenuItem> list = IntentionEditFragment.this.adapter.getItems();
                                                // This assumes the invite button is the last row.
                                                // That holds because loadData adds the
                                                // visit_count row last, and only in OTHERCHECK mode
                                                // for another user's intention. Adding rows after it
                                                // would make this remove the wrong one.
                                                list.remove(list.size() - 1);  //移除最后一个按钮
                                                IntentionEditFragment.this.adapter.notifyDataSetChanged();
                                            }
                                        });
                            }

                            @Override
                            public void onRightButtonClick() {
                                cancel();
                            }
                        };
                        alert.setDialogTitle("请选择求职意向");
                        alert.showList(texts, 0);
                        alert.show();
                    } else {
                        showNoRecruitment();
                    }
                }
            } else {
                showNoRecruitment();
            }
        } else {
            showNoRecruitment();
        }

    }

    /**
     * Flips the status: CLOSED becomes VALID, and any other status becomes CLOSED. The del value
     * is passed on to the server unchanged: 0 to resume, or 1 or 2 for the close reason chosen in
     * onItemClick. The local status changes only after the server answers with code 200.
     */
    private void changeStatus(int del) {
        IntentStatus status = intention.getStatus();
        if (status == IntentStatus.CLOSED) {
            status = IntentStatus.VALID;
        } else {
            status = IntentStatus.CLOSED;
        }
        // A final copy so the anonymous subscriber can apply the target status on success.
        final IntentStatus currentStatus = status;

        final Dialog dialog_loading = GroupUtils.createLoadingDialog(getActivity(), "提交修改");
        dialog_loading.show();

        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.subscribe(new Subscriber<DataResponse<Intention>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dialog_loading.dismiss();
                        ToastHelper.show("提交失败，请检查网络");
                    }

                    @Override
                    public void onNext(DataResponse<Intention> t) {
                        dialog_loading.dismiss();
                        if (t.getCode() == 200) {
                            // Read before setStatus below, so the old status picks the success
                            // event.
                            if (intention.getStatus() != IntentStatus.CLOSED) {
                                MobclickAgent.onEvent(getActivity(), "intention_close_success");
                            } else {
                                MobclickAgent.onEvent(getActivity(), "intention_resume_success");
                            }
                            // Set locally as well as cached, because loadData reads this
                            // fragment's intention, not the cached copy.
                            intention.setStatus(currentStatus);
                            JobCache.getIntentions().updateBean(t.getObject());
                            loadData();
                            ToastHelper.showSuccess("提交成功");
                        } else {
                            ToastHelper.show(t.getResult());
                        }
                    }
                }, httpMethods.getService().closeIntentionStatus(GroupUtils.getToken(),
                status == IntentStatus.CLOSED ? 0 : 1, del, intention.getId()));
    }

    /**
     * Static, so it needs only an Activity for the loading dialog and no fragment instance. Code
     * 200 calls callback.onResult(null), so callback must not be null. Code 1012 shows an expiry
     * warning, and any other code shows the server's message; neither calls the callback.
     */
    public static void sendInvitation(final Activity context, int recid, int intentid,
                                final ResultCallback callback) {

        final Dialog dialog_loading = GroupUtils.createLoadingDialog(context, "面试邀请");
        dialog_loading.show();

        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.subscribe(new Subscriber<ApiResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dialog_loading.dismiss();
                ToastHelper.show("提交失败，请检查网络");
            }

            @Override
            public void onNext(ApiResponse t) {
                dialog_loading.dismiss();

                if (t.getCode() == 200) {
                    callback.onResult(null);
                } else if (t.getCode() == 1012) {
                    ToastHelper.showWarning("该信息已过期，无法查看详情");
                } else
                    ToastHelper.show(t.getResult());
            }
        }, httpMethods.getService().inviteToIntention(GroupUtils.getToken(), recid, intentid));

    }

}
