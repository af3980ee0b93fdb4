/*
 * Edits, reviews and manages one company (Shop) as a list of menu rows. loadData rebuilds the rows
 * from the shop held by CompanyManagerActivity and the current ActionMode. onItemClick sends each
 * row to an input dialog, an activity launch or a server call. Dialog callbacks and activity
 * results (area choice, camera or picker photo) write into the shared shop and licenseFile fields
 * and then call loadData to redraw. Submission runs validateForm, then createCompany or
 * updateCompany posts a multipart form, while deleteCompany and changeStatus act on existing
 * shops; each success also updates JobCache's shop list.
 */
package com.evlelix.group.modules.job.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elvator.enumrate.ShopStatus;
import com.elvator.group.entity.Shop;
import com.elvator.support.PictureUtil;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMInputDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.CompanyManagerActivity;
import com.evlelix.group.modules.job.MyRecruitsActivity;
import com.evlelix.group.modules.job.PhotoPickerActivity;
import com.evlelix.group.modules.job.cache.BeanStore;
import com.evlelix.group.modules.job.cache.JobCache;
import com.evlelix.group.modules.job.callback.MenuItem;
import com.evlelix.group.modules.job.callback.StringCallback;
import com.evlelix.group.modules.job.enums.ActionMode;
import com.evlelix.group.modules.personalcenter.area.SelectAreaActivity;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.umeng.analytics.MobclickAgent;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import rx.Subscriber;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

public class CompanyEditFragment extends CompanyListFragment {

    /**
     * Taken once from the activity in initView. NEW creates a company and requires a photo, UPDATE
     * resubmits one, and CHECK is a read-only view with status actions.
     */
    private ActionMode mode;
    /**
     * Working copy, re-read from the activity on each loadData. Input dialogs and activity results
     * change it before it is serialized for submission.
     */
    private Shop shop;
    private CompanyManagerActivity activity;

    /**
     * MediaStore entry created just before the camera starts. The request-10 result is resolved
     * from this field, not from the result Intent.
     */
    private Uri photoUri;
    /**
     * Image file picked as the license or shopfront photo. It stays null until a photo resolves;
     * it is required in NEW mode and optional in UPDATE.
     */
    private File licenseFile;

    /**
     * 提起审核
     */
    private void createCompany() {
        // validateForm shows its own toast, so a false result simply aborts before any dialog or
        // request.
        if (!validateForm()) {
            return;
        }

        final Dialog dialog = GroupUtils.createProgressDialog(getActivity(), "提交审核");
        dialog.show();

        // Set before serialization so the user id is included in the shop JSON.
        shop.setUserid(GroupUtils.getUserId());

        String str = JSON.toJSONString(shop);

        Map params = new HashMap<>();
        params.put("token", GroupUtils.toTextRequestBody(GroupUtils.getStoredToken()));
        params.put("shop", GroupUtils.toTextRequestBody(str));

        params.put("file\"; filename=\"" + licenseFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), licenseFile));

        HttpMethods httpMethods = HttpMethods.getInstance();

        // 完整的请求调度
        httpMethods.subscribeRequest(new Subscriber<DataResponse<Shop>>() {
            @Override
            public void onNext(DataResponse<Shop> res) {
                dialog.dismiss();
                // Code 200 is success; any other code shows the server's result text and keeps the
                // form open.
                if (res.getCode() == 200) {
                    MobclickAgent.onEvent(getActivity(), "company_create_success");
                    ((BeanStore) JobCache.getShops()).addToFront(res.getObject());
                    getActivity().onBackPressed();
                    ToastUtils.showErrorFor("提交成功！请耐心等待，管理员会尽快审核并以站内信方式通知您，敬请关注", 500);
                } else {
                    ToastUtils.showSuccessImmediate(res.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Dismissed here as well, otherwise the progress dialog would stay up after a
                // failed request.
                dialog.dismiss();
                ToastUtils.showSuccessImmediate("提交失败！网络故障，请检查是否连网");
            }

            @Override
            public void onCompleted() {

            }
        }, httpMethods.getService().createShop(params));
    }

    private void deleteCompany() {

        final Dialog dialog = GroupUtils.createProgressDialog(getActivity(), "删除");
        dialog.show();

        HttpMethods httpMethods = HttpMethods.getInstance();

        // 完整的请求调度
        httpMethods.subscribeRequest(new Subscriber<ApiResponse>() {
            @Override
            public void onNext(ApiResponse res) {
                dialog.dismiss();
                if (res.getCode() == 200) {
                    MobclickAgent.onEvent(getActivity(), "company_delete_success");
                    // The local instance is removed from the cache to match the server delete,
                    // then the screen closes because the shop no longer exists.
                    JobCache.getShops().removeBean(shop);
                    getActivity().onBackPressed();
                    ToastUtils.showErrorFor("删除成功", 500);
                } else {
                    ToastUtils.showSuccessImmediate(res.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dialog.dismiss();
                ToastUtils.showSuccessImmediate("删除失败，请检查网络");
            }

            @Override
            public void onCompleted() {

            }
        }, httpMethods.getService().deleteShop(GroupUtils.getStoredToken(), shop.getId()));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears. For
     * example, with both name and phone missing, only the name message is shown.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(shop.getName())) {
            GroupUtils.showToast(getActivity(), "公司名称不能为空, 请输入公司名称");
            return false;
        }

        // Fails only when province and city are both empty; either one alone passes.
        if (TextUtils.isEmpty(shop.getProvince()) && TextUtils.isEmpty(shop.getCity())) {
            GroupUtils.showToast(getActivity(), "公司地址不能为空, 请选择公司地址");
            return false;
        }

        if (shop.getScale() == null) {
            GroupUtils.showToast(getActivity(), "公司规模不能为空, 请选择公司规模");
            return false;
        }

        if (shop.getNature() == null) {
            GroupUtils.showToast(getActivity(), "公司性质不能为空, 请选择公司性质");
            return false;
        }

        if (TextUtils.isEmpty(shop.getPhone())) {
            GroupUtils.showToast(getActivity(), "联系方式不能为空, 请输入联系方式");
            return false;
        }

        // A photo is required only when creating. UPDATE passes without one and just omits the
        // file part; exists() also rejects a path whose file has since gone.
        if (mode == ActionMode.NEW && (licenseFile == null || !licenseFile.exists())) {
            GroupUtils.showToast(getActivity(), "营业执照/门头不能为空,请选择营业执照/门头");
            return false;
        }
        return true;
    }

    /**
     * 修改信息
     */
    private void updateCompany() {

        if (!validateForm()) {
            return;
        }

        final Dialog dialog = GroupUtils.createProgressDialog(getActivity(), "提交修改");
        dialog.show();

        String str = JSON.toJSONString(shop);

        Map params = new HashMap<>();
        params.put("token", GroupUtils.toTextRequestBody(GroupUtils.getStoredToken()));
        params.put("shop", GroupUtils.toTextRequestBody(str));
        // The id is sent as its own text part in addition to the shop JSON.
        params.put("id", GroupUtils.toTextRequestBody(String.valueOf(shop.getId())));

        // The file part is added only if a photo was picked on this screen; otherwise only the
        // text parts are sent.
        if (licenseFile != null) {
            params.put("file\"; filename=\"" + licenseFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), licenseFile));
        }

        HttpMethods httpMethods = HttpMethods.getInstance();

        // 完整的请求调度
        httpMethods.subscribeRequest(new Subscriber<DataResponse<Shop>>() {
            @Override
            public void onNext(DataResponse<Shop> res) {
                dialog.dismiss();
                if (res.getCode() == 200) {
                    MobclickAgent.onEvent(getActivity(), "company_update_success");
                    ((BeanStore) JobCache.getShops()).updateBean(res.getObject());
                    getActivity().onBackPressed();
                    ToastUtils.showErrorFor("提交成功", 500);
                } else {
                    ToastUtils.showSuccessImmediate(res.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dialog.dismiss();
                ToastUtils.showSuccessImmediate("提交失败，请检查网络");
            }

            @Override
            public void onCompleted() {

            }
        }, httpMethods.getService().updateShop(params));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results touch the shop, so cancelling the area picker, camera or photo
        // picker leaves the form as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:
                    // Extras returned by SelectAreaActivity, which onItemClick starts with request
                    // 3.
                    String province = data.getStringExtra("Province");
                    String city = data.getStringExtra("City");
                    shop.setProvince(province);
                    shop.setCity(city);
                    break;

                case 10:
                    // Camera result. The image went to the EXTRA_OUTPUT URI set before launch, so
                    // the stored photoUri is resolved instead.
                    resolveLicensePhoto(photoUri);
                    break;

                case 11:
                    // Picker result (request 11); the chosen image URI comes in the Intent data.
                    resolveLicensePhoto(data.getData());
                    break;
            }
            loadData();
        }

        // Handled whatever the resultCode. The shop is re-read from the cache by id and handed to
        // the activity first, because loadData reads its shop from the activity.
        if (requestCode == 8) {
            shop = JobCache.getShops().findById(shop.getId());
            activity.setShop(shop);
            loadData();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Both fields must be set before any loadData call, since loadData dereferences activity
        // and branches on mode.
        activity = (CompanyManagerActivity) getActivity();
        mode = activity.getOperateType();

        setToolbarTitle(mode == ActionMode.NEW ? "新建公司" : "我的公司详情");
    }

    @Override
    protected synchronized void loadData() {

        // Re-read on every call; rows are shown in the order they are added below.
        shop = activity.getShop();

        List<MenuItem> items = new ArrayList<>();

        MenuItem item = new MenuItem(R.string.resume_company);
        item.setKey(shop.getName() == null ? "请输入" : shop.getName());
        items.add(item);

        item = new MenuItem(R.string.resume_company_city);
        String areaname = GroupUtils.joinWithDash(shop.getProvince(),
                shop.getCity());
        item.setKey(areaname == null ? "请选择" : areaname);
        items.add(item);

        item = new MenuItem(R.string.add);
        // Nested conditional: with no address, CHECK mode shows no key, while editable modes show
        // the input prompt.
        item.setKey(shop.getAddress() == null ?
                mode == ActionMode.CHECK ? null : "请输入" :
                shop.getAddress());
        items.add(item);

        // Row without a key; a click opens the profile through the activity.
        item = new MenuItem(R.string.company_info);
        items.add(item);

        item = new MenuItem(R.string.my_phone_num);
        item.setKey(shop.getPhone() == null ? "请输入" : shop.getPhone());
        items.add(item);

        // Status decides the extra rows. VALID and CLOSED get recruit and close/restore, REJECT
        // gets modify, and REJECT and CLOSED get delete. For example, a CLOSED shop shows recruit,
        // restore and delete.
        if (mode == ActionMode.CHECK) {//查看
            item = new MenuItem(R.string.company_confirm_img);
            items.add(item);

            if (shop.getFlag() == ShopStatus.CLOSED || shop.getFlag() == ShopStatus.VALID) {
                item = new MenuItem(R.string.go_recruit);
                item.ignoreIndex(R.color.color_3a98f1);
                items.add(item);

                item = new MenuItem(R.string.job_post_type_close);
                item.setLabel(shop.getFlag() == ShopStatus.CLOSED ? "恢复该公司" : "关闭该公司");
                item.setSortOrder(2);
                items.add(item);
            }

            if (shop.getFlag() == ShopStatus.REJECT) {//已驳回, 未审核通过时显示修改完善公司信息
                item = new MenuItem(R.string.modify_company_info);
                item.setLabel("修改公司信息");
                item.setSortOrder(2);
                items.add(item);
            }

            if (shop.getFlag() == ShopStatus.REJECT || shop.getFlag() == ShopStatus.CLOSED) {
                item = new MenuItem(R.string.delete_this_company);
                item.setLabel("删除该公司");
                item.setSortOrder(2);
                items.add(item);
            }

        } else if (mode == ActionMode.NEW || mode == ActionMode.UPDATE) {

            item = new MenuItem(R.string.company_confirm_img);

            // In UPDATE mode the photo prompt appears only for a rejected shop, matching
            // onItemClick, which allows picking a photo only for NEW or REJECT.
            if (mode == ActionMode.NEW || shop.getFlag() == ShopStatus.REJECT) {
                item.setKey(licenseFile == null ? "请选择照片" : "已选择照片");
            }
            items.add(item);

            item = new MenuItem(R.string.involve_at_once);
            item.setKey("提交审核");
            item.setSortOrder(2);
            items.add(item);
        }

        // Adapter comes from CompanyListFragment.initView; refresh redraws the list with the new
        // rows.
        adapter.setItems(items);
        adapter.refresh();
    }

    @Override
    public void onItemClick(int index, Object tag) {

        if (tag instanceof MenuItem) {

            int resId = ((MenuItem) tag).getResId();

            // In CHECK mode only the listed action rows react; taps on name, area, address, phone
            // and photo rows are ignored, which keeps the view read-only.
            if (mode == ActionMode.CHECK) {
                if (resId != R.string.company_info &&
                        resId != R.string.go_recruit &&
                        resId != R.string.job_post_type_close &&
                        resId != R.string.modify_company_info &&
                        resId != R.string.delete_this_company) {

                    return;
                }
            }

            if (resId == R.string.resume_company) {

                // The callback writes the entered name into shop and redraws; nothing reaches the
                // server until submission.
                DMInputDialog.showByResIdRange(getActivity(), 1,
                        resId, shop.getName(), 3, 30, new StringCallback() {
                            @Override
                            public void onMessage(String message) {
                                shop.setName(message);
                                loadData();
                            }
                        });

            } else if (resId == R.string.resume_company_city) {
                Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
                // Request code 3 matches the area branch in onActivityResult.
                startActivityForResult(intent, 3);

            } else if (resId == R.string.add) {
                DMInputDialog.showByResId(getActivity(), 1,
                        resId, shop.getAddress(), 30, new StringCallback() {
                            @Override
                            public void onMessage(String message) {
                                shop.setAddress(message);
                                loadData();
                            }
                        });

            } else if (resId == R.string.company_info) {
                activity.showProfile();

            } else if (resId == R.string.my_phone_num) {

                DMInputDialog.showByResId(getActivity(), 3,
                        resId, shop.getPhone(), 16, new StringCallback() {
                            @Override
                            public void onMessage(String message) {
                                shop.setPhone(message);
                                loadData();
                            }
                        });

            } else if (resId == R.string.company_confirm_img) {//营业执照/门头
                // The photo can change only for a new or rejected company; in any other case the
                // tap does nothing.
                if (mode == ActionMode.NEW || shop.getFlag() == ShopStatus.REJECT) {//新建公司或者当前状态为驳回才可以选择照片

                    final DMAlertDialog dialog = new DMAlertDialog(getActivity()) {

                        @Override
                        public void onLeftButtonClick() {
                            cancel();

                            // Index 0 is the first list entry (camera); the other entry opens
                            // PhotoPickerActivity.
                            if (getSelectedIndex() == 0) {
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                ContentValues values = new ContentValues(2);
                                values.put(MediaStore.Images.Media.DISPLAY_NAME, "businesslisence.jpg");
                                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                                // A MediaStore row is inserted first so the camera has an output
                                // URI. It is kept in photoUri so onActivityResult can resolve it
                                // under request 10.
                                photoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                startActivityForResult(takePictureIntent,
                                        10);

                            } else {
                                Intent intent = new Intent(getActivity(), PhotoPickerActivity.class);
                                startActivityForResult(intent, 11);
                            }
                        }

                        @Override
                        public void onRightButtonClick() {
                            cancel();
                        }
                    };
                    dialog.setDialogTitle("请选择获取照片方式");
                    dialog.showList(new String[]{"拍照", "从相册选择"}, 0);
                    dialog.show();
                }

            } else if (resId == R.string.go_recruit) {

                MyRecruitsActivity.start(getActivity(), shop);

            } else if (resId == R.string.involve_at_once) {//提交审核
                // Reads the type from the activity rather than the mode field; CHECK mode never
                // shows this row.
                if (activity.getOperateType() == ActionMode.NEW) {//发布审核
                    createCompany();
                } else if (activity.getOperateType() == ActionMode.UPDATE) {//修改审核
                    updateCompany();
                }

            } else if (resId == R.string.job_post_type_close) {
                // The event is logged at the first tap, before any confirmation, based on the
                // current flag.
                if (shop.getFlag() != ShopStatus.CLOSED) {
                    MobclickAgent.onEvent(getActivity(), "company_close");
                } else {
                    MobclickAgent.onEvent(getActivity(), "company_resume");
                }

                DMAlertDialog dialog = new DMAlertDialog(getActivity()) {
                    @Override
                    public void onLeftButtonClick() {
                        cancel();
                        // Closing asks for a reason: the left button sends statusType 1 (found
                        // someone through the community) and the right sends 2 (just closing).
                        // Restoring goes straight to statusType 0.
                        if (shop.getFlag() != ShopStatus.CLOSED) {

                            DMAlertDialog dialog = new DMAlertDialog(getActivity()) {
                                @Override
                                public void onLeftButtonClick() {
                                    cancel();
                                    MobclickAgent.onEvent(getActivity(), "company_close_because_done");
                                    changeStatus(1);
                                }

                                @Override
                                public void onRightButtonClick() {
                                    cancel();
                                    MobclickAgent.onEvent(getActivity(), "company_close_because_justclose");
                                    changeStatus(2);
                                }
                            };

                            dialog.setDialogTitle("温馨提示");
                            dialog.setLeftButtonColor(R.color.color_3a98f1);
                            dialog.setRightButtonColor(R.color.color_3a98f1);
                            dialog.setContentHtml("选择关闭是因为您已经招到人了吗？");
                            dialog.setLeftButtonText("在星河社区招到的");
                            dialog.setRightButtonText("我只是想关闭");
                            dialog.show();
                        } else {
                            changeStatus(0);
                        }
                    }

                    @Override
                    public void onRightButtonClick() {
                        cancel();
                    }
                };

                dialog.setDialogTitle("温馨提示");
                dialog.setLeftButtonColor(R.color.color_ff4318);
                dialog.setRightButtonColor(R.color.color_3a98f1);
                dialog.setContentHtml(shop.getFlag() == ShopStatus.CLOSED ? "恢复后将一同恢复该公司下原所有有效的招聘信息，确定要恢复吗？" :
                        "关闭该公司后，公司下所有的招聘信息将一同被关闭，确定要关闭吗？");
                dialog.setLeftButtonText(shop.getFlag() == ShopStatus.CLOSED ? "恢复" : "关闭");
                dialog.setRightButtonText("取消");
                dialog.show();

            } else if (resId == R.string.modify_company_info) {//修改公司信息

                MobclickAgent.onEvent(getActivity(), "company_update");
                // Opens another CompanyManagerActivity for the same shop in UPDATE mode.
                CompanyManagerActivity.start(activity, shop, ActionMode.UPDATE);

            } else if (resId == R.string.delete_this_company) {//删除该公司信息
                MobclickAgent.onEvent(getActivity(), "company_delete");
                // Deletion only starts after the left button of this confirmation.
                DMAlertDialog dialog = new DMAlertDialog(getActivity()) {

                    @Override
                    public void onLeftButtonClick() {
                        cancel();
                        deleteCompany();
                    }

                    @Override
                    public void onRightButtonClick() {
                        cancel();
                    }
                };

                dialog.setDialogTitle("温馨提示");
                dialog.setLeftButtonColor(R.color.color_ff4318);
                dialog.setRightButtonColor(R.color.color_3a98f1);
                dialog.setContentHtml("删除后将不可恢复，确定要删除吗？");
                dialog.setLeftButtonText("删除");
                dialog.setRightButtonText("取消");
                dialog.show();
            }
        }
    }

    /**
     * 修改公司状态
     */
    private void changeStatus(final int statusType){

        // statusType is the reason from the close dialog (1 or 2), or 0 on restore. The second
        // service argument is 1 when the shop is currently CLOSED (restore) and 0 otherwise
        // (close).
        final Dialog dialog = GroupUtils.createProgressDialog(getActivity(), "提交修改");
        dialog.show();

        HttpMethods httpMethods = HttpMethods.getInstance();

        // 完整的请求调度
        httpMethods.subscribeRequest(new Subscriber<DataResponse<Shop>>() {
            @Override
            public void onNext(DataResponse<Shop> res) {
                dialog.dismiss();
                if (res.getCode() == 200) {
                    // shop still holds the pre-change status here, so a non-CLOSED flag means a
                    // close. This check must run before loadData replaces shop with the server's
                    // copy.
                    if(shop.getFlag() != ShopStatus.CLOSED) {
                        MobclickAgent.onEvent(getActivity(), "company_close_success");
                    }else{
                        MobclickAgent.onEvent(getActivity(), "company_resume_success");
                    }
                    ((BeanStore) JobCache.getShops()).updateBean(res.getObject());
                    // The activity gets the server's shop so the loadData below, which reads from
                    // the activity, shows the new status and its rows.
                    activity.setShop(res.getObject());
                    ToastUtils.showError("提交成功");
                    loadData();
                } else {
                    ToastUtils.showSuccessImmediate(res.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dialog.dismiss();
                // HTTP 413 gets its own message; every other failure gets the network message.
                if (e instanceof HttpException && ((HttpException) e).code() == 413) {
                    ToastUtils.showSuccessImmediate("提交失败，营业执照文件过大！");

                } else {
                    ToastUtils.showSuccessImmediate("提交失败，请检查网络");
                }
            }

            @Override
            public void onCompleted() {
            }
        }, httpMethods.getService().closeShopStatus(GroupUtils.getStoredToken(), (shop.getFlag() == ShopStatus.CLOSED) ? 1 : 0, statusType, shop.getId()));
    }

    /**
     * 选择照片
     */
    private void resolveLicensePhoto(Uri photoUri) {

        // Set once a file path is found; it also decides whether compression runs.
        boolean useCompress = false;

        ContentResolver cr = getActivity().getContentResolver();
        // First asks the content resolver for the DATA column, which turns a content URI into a
        // filesystem path.
        Cursor cursor = cr.query(photoUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                String imgPath = cursor.getString(0);
                licenseFile = new File(imgPath);
                useCompress = true;
            }
            cursor.close();
        }
        if (!useCompress) {
            String imgPath = photoUri.toString().replace("file://", "");
            File tmp = new File(imgPath);

            if (tmp.exists()) {
                licenseFile = tmp;
                useCompress = true;
            }
        }

        // Compresses the image at its own path. If neither lookup succeeds, licenseFile keeps its
        // earlier value and nothing is compressed.
        if (useCompress) {
            PictureUtil.compress(licenseFile.getAbsolutePath());
        }
    }
}
