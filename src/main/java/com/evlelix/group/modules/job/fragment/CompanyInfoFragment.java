/*
 * Shows one company record as a list of command rows and lets the user view, edit, submit, close,
 * resume or delete it, depending on the mode read from the hosting CompanyManagerActivity.
 * initView fixes the mode, and initData rebuilds every row from the Shop object shared with that
 * activity. onItemClick either edits that object in place through dialogs, starts another screen
 * for a result, or sends a request. Results from area selection, the camera and the photo picker
 * land in onActivityResult, which writes into the Shop or the photo field and rebuilds the list.
 * The four network methods each show a loading dialog, dismiss it in both onError and onNext, and
 * on a 200 code update MemCache's shop cache before leaving or refreshing the screen.
 */
package com.evlelix.group.modules.job.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvator.enumrate.ShopStatus;
import com.elvator.group.entity.Shop;
import com.elvator.support.PictureUtil;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMInputDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.job.CompanyManagerActivity;
import com.evlelix.group.modules.job.MyRecruitsActivity;
import com.evlelix.group.modules.job.PhotoPickerActivity;
import com.evlelix.group.modules.job.cache.Cache;
import com.evlelix.group.modules.job.cache.MemCache;
import com.evlelix.group.modules.job.entity.CommandItem;
import com.evlelix.group.modules.job.entity.OnInputListener;
import com.evlelix.group.modules.job.enumrate.BeanOperate;
import com.evlelix.group.modules.personalcenter.area.SelectAreaActivity;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * Inherits listCommandAdapter from ListCommandFragment; initData fills it with rows, and
 * onItemClick receives the tapped row.
 */
public class CompanyInfoFragment extends ListCommandFragment {

    /**
     * Screen mode taken from the activity; it decides which rows appear, which taps are accepted,
     * and whether submit creates or updates.
     */
    private BeanOperate beanOperate;
    private CompanyManagerActivity companyManagerActivity;
    /**
     * The Shop being shown, fetched from the activity in initData; dialogs and result handlers
     * change it directly, so edits stay local until a submit sends it as JSON.
     */
    private Shop company;
    /**
     * License or storefront image picked by camera or picker and set only by setPhoto;
     * isInputCorrect requires it for NEW, while updates attach it only when it is non-null.
     */
    private File photo;
    /**
     * MediaStore URI created before the camera starts; the result for request 10 is read from this
     * field rather than from the returned intent.
     */
    private Uri mPhotoUri;

    @Override
    protected void initView() {
        super.initView();
        // The cast means this fragment must only be hosted by CompanyManagerActivity.
        companyManagerActivity = (CompanyManagerActivity) getActivity();
        beanOperate = companyManagerActivity.getBeanOperate();
        // NEW gets the new-company title; CHECK and UPDATE both get the company-details title.
        setToolBarTitle(beanOperate == BeanOperate.NEW ? "新建公司" : "我的公司详情");
    }

    @Override
    protected void initData() {
        // Re-reads the shop from the activity on every rebuild, so after toggleStatus replaces the
        // activity's shop the list shows the server's copy.
        company = companyManagerActivity.getShop();
        // The whole row list is rebuilt from scratch; edit callbacks call initData instead of
        // patching a single row.
        List<CommandItem> commandItems = new ArrayList<>();

        // 公司名称
        CommandItem commanditem = new CommandItem(R.string.shop_name);
        // Unset fields show a prompt text (enter or select) instead of a value.
        commanditem.setDes(company.getName() == null ? "请输入" : company.getName());
        commandItems.add(commanditem);
        // 公司位置
        commanditem = new CommandItem(R.string.shop_address);
        String loc = ToolUtil.getLocation(company.getProvince(), company.getCity());
        commanditem.setDes(loc == null ? "请选择" : loc);
        commandItems.add(commanditem);
        // 公司地址
        commanditem = new CommandItem(R.string.address);
        // In CHECK mode a missing address shows no description rather than an input prompt,
        // because that row cannot be edited there.
        commanditem.setDes(company.getAddress() == null ? (beanOperate == BeanOperate.CHECK ? null :"请输入") : company.getAddress());
        commandItems.add(commanditem);
        // 公司简介
        commanditem = new CommandItem(R.string.company_profile);

        // The profile row has no description; tapping it hands off to the activity's profile
        // screen.
        commandItems.add(commanditem);
        // 联系方式
        commanditem = new CommandItem(R.string.contact);
        commanditem.setDes(company.getPhone() == null ? "请输入" : company.getPhone());
        commandItems.add(commanditem);
        // 营业执照
        if (beanOperate == BeanOperate.CHECK) {
            commanditem = new CommandItem(R.string.business_license);
            commandItems.add(commanditem);
            // 招聘信息管理
            if (company.getFlag() == ShopStatus.CLOSED || company.getFlag() == ShopStatus.VALID) {
                commanditem = new CommandItem(R.string.recruitmanager);
                commanditem.setTitleColor(R.color.link);
                commandItems.add(commanditem);
                commanditem = new CommandItem(R.string.togglestatus);
                // The toggle label follows the flag: a CLOSED company is offered resume, a VALID
                // one is offered close.
                commanditem.setCommand(company.getFlag() == ShopStatus.CLOSED ? "恢复该公司" : "关闭该公司");
                commanditem.setViewType(2);
                commandItems.add(commanditem);
            }
            // 修改公司信息
            if (company.getFlag() == ShopStatus.REJECT) {
                commanditem = new CommandItem(R.string.update);
                commanditem.setCommand("修改公司信息");
                commanditem.setViewType(2);
                commandItems.add(commanditem);
            }
            // 删除该公司
            if (company.getFlag() == ShopStatus.REJECT || company.getFlag() == ShopStatus.CLOSED) {
                commanditem = new CommandItem(R.string.delete);
                commanditem.setCommand("删除该公司");
                commanditem.setViewType(2);
                commandItems.add(commanditem);
            }
        } else if (beanOperate == BeanOperate.NEW || beanOperate == BeanOperate.UPDATE) {
            commanditem = new CommandItem(R.string.business_license);
            // In UPDATE mode the license status text appears only for rejected companies, which
            // matches the click handler, where only NEW or REJECT opens the photo chooser.
            if (beanOperate == BeanOperate.NEW || company.getFlag() == ShopStatus.REJECT) {
                // The text reflects only a photo chosen in this fragment instance.
                commanditem.setDes(photo == null ? "请选择照片" : "已选择照片");
            }
            commandItems.add(commanditem);
            // 提交审核
            commanditem = new CommandItem(R.string.submit);
            commanditem.setDes("提交审核");
            commanditem.setViewType(2);
            commandItems.add(commanditem);
        }
        listCommandAdapter.setCommandItems(commandItems);
        // Without this notify the adapter keeps drawing the old rows.
        listCommandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position, Object item) {
        if (item instanceof CommandItem) {
            int id = ((CommandItem) item).getId();

            // Read-only CHECK mode lets through only these five rows; for example, tapping the
            // name, location, address, contact, license or submit row returns here without opening
            // anything.
            if (beanOperate == BeanOperate.CHECK
                    && (!(id == R.string.company_profile
                    || id == R.string.recruitmanager
                    || id == R.string.togglestatus
                    || id == R.string.update
                    || id == R.string.delete))) {
                return;
            }

            switch (id) {
                case R.string.shop_name:
                    DMInputDialog.openInput(getActivity(), 1, id, company.getName(),
                            3, 30, new OnInputListener() {
                                @Override
                                public void onInput(String text) {
                                    company.setName(text);
                                    // Rebuilds the list so the new name shows at once.
                                    initData();
                                }
                            });
                    break;

                case R.string.shop_address:
                    Intent intent = new Intent(getActivity(), SelectAreaActivity.class);
                    // Request code 3 is matched in onActivityResult, which reads the Province and
                    // City extras.
                    startActivityForResult(intent, 3);
                    break;

                case R.string.address:
                    DMInputDialog.openInput(getActivity(), 1, id, company.getAddress(),
                            30, new OnInputListener() {
                        @Override
                        public void onInput(String text) {
                            company.setAddress(text);
                            initData();
                        }
                    });
                    break;

                case R.string.company_profile:
                    companyManagerActivity.enterCompanyProfile();
                    break;

                case R.string.contact:
                    DMInputDialog.openInput(getActivity(), 3, id, company.getPhone(),
                            16, new OnInputListener() {
                        @Override
                        public void onInput(String text) {
                            company.setPhone(text);
                            initData();
                        }
                    });
                    break;

                case R.string.business_license:
                    // The chooser opens only for a new or rejected company; for any other case the
                    // tap does nothing.
                    if (beanOperate == BeanOperate.NEW || company.getFlag() == ShopStatus.REJECT) {
                        DMAlertDialog dmAlertDialog = new DMAlertDialog(getActivity()) {
                            @Override
                            public void onLeftClick() {
                                cancel();
                                // Index 0 is the first option, take photo, which is also the
                                // default selection set below; index 1 opens the in-app picker.
                                if (getCheckedItem() == 0) {// 相机
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    ContentValues values = new ContentValues(2);
                                    values.put(MediaStore.Images.Media.DISPLAY_NAME, "businesslisence.jpg");
                                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                                    // Inserting an image entry with a JPEG name and type yields a
                                    // content URI that the camera writes into through
                                    // EXTRA_OUTPUT.
                                    mPhotoUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
                                    // Codes 10 (camera) and 11 (picker) both end in setPhoto
                                    // inside onActivityResult.
                                    startActivityForResult(intent, 10);
                                } else {// 相册
                                    Intent pickIntent = new Intent(getActivity(), PhotoPickerActivity.class);
                                    startActivityForResult(pickIntent, 11);
                                }
                            }

                            @Override
                            public void onRightClick() {
                                cancel();
                            }
                        };

                        dmAlertDialog.setTitle("请选择获取照片方式");
                        dmAlertDialog.setSingleChoiceItems(new String[]{"拍照", "从相册选择"},
                                0);

                        dmAlertDialog.show();
                    }
                    break;

                case R.string.recruitmanager:
                    MyRecruitsActivity.start(getActivity(), company);
                    break;

                case R.string.submit:
                    // Mode is read from the activity again; CHECK never reaches this branch
                    // because the guard above returns first.
                    if (companyManagerActivity.getBeanOperate() == BeanOperate.NEW) {
                        createCompany();
                    } else if (companyManagerActivity.getBeanOperate() == BeanOperate.UPDATE) {
                        updateCompany();
                    }
                    break;

                case R.string.update:
                    MobclickAgent.onEvent(getActivity(), "company_update");
                    // Reopens the manager activity on this same Shop in UPDATE mode.
                    CompanyManagerActivity.start(companyManagerActivity, company, BeanOperate.UPDATE);
                    break;

                case R.string.togglestatus:
                    // The current flag picks the analytics event: anything but CLOSED logs close,
                    // CLOSED logs resume.
                    if (company.getFlag() != ShopStatus.CLOSED) {
                        MobclickAgent.onEvent(getActivity(), "company_close");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "company_resume");
                    }
                    DMAlertDialog dmAlertDialog = new DMAlertDialog(getActivity()) {
                        @Override
                        public void onLeftClick() {
                            cancel();

                            // Closing asks a second question about the reason, and both of its
                            // buttons go on to close; resuming skips it and sends cause 0.
                            if (company.getFlag() != ShopStatus.CLOSED) {
                                // 确定关闭
                                DMAlertDialog dmAlertDialog1 = new DMAlertDialog(getActivity()) {
                                    @Override
                                    public void onLeftClick() {
                                        cancel();
                                        MobclickAgent.onEvent(getActivity(), "company_close_because_done");
                                        // Left button means the vacancy was filled, sent as close
                                        // cause 1.
                                        toggleStatus(1);
                                    }

                                    @Override
                                    public void onRightClick() {
                                        cancel();
                                        MobclickAgent.onEvent(getActivity(), "company_close_because_justclose");
                                        // Right button means a plain close, sent as close cause 2;
                                        // neither button of this dialog cancels the close.
                                        toggleStatus(2);
                                    }
                                };

                                dmAlertDialog1.setTitle("温馨提示");
                                dmAlertDialog1.setLeftButtonColor(R.color.link);
                                dmAlertDialog1.setRightButtonColor(R.color.link);
                                dmAlertDialog1.setDialogContent("选择关闭是因为您已经招到人了吗？");
                                dmAlertDialog1.setLeftButtonText("在点明圈招到的");
                                dmAlertDialog1.setRigthbuttonText("我只是想关闭");
                                dmAlertDialog1.show();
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
                    // Message and left-button text switch on the same CLOSED test, so a closed
                    // company sees resume wording and an open one sees close wording.
                    dmAlertDialog.setDialogContent(company.getFlag() == ShopStatus.CLOSED ? "恢复后将一同恢复该公司下原所有有效的招聘信息，确定要恢复吗？" : "关闭该公司后，公司下所有的招聘信息将一同被关闭，确定要关闭吗？");

                    dmAlertDialog.setLeftButtonText(company.getFlag() == ShopStatus.CLOSED ? "恢复" : "关闭");
                    dmAlertDialog.setRigthbuttonText("取消");

                    dmAlertDialog.show();

                    break;

                case R.string.delete:
                    MobclickAgent.onEvent(getActivity(), "company_delete");
                    // Only the left button, labelled delete, sends the request; the right one just
                    // dismisses.
                    DMAlertDialog dmAlertDialog2 = new DMAlertDialog(getActivity()) {
                        @Override
                        public void onLeftClick() {
                            cancel();
                            delete();
                        }

                        @Override
                        public void onRightClick() {
                            cancel();
                        }
                    };

                    dmAlertDialog2.setTitle("温馨提示");
                    dmAlertDialog2.setLeftButtonColor(R.color.warn);
                    dmAlertDialog2.setRightButtonColor(R.color.link);
                    dmAlertDialog2.setDialogContent("删除后将不可恢复，确定要删除吗？");
                    dmAlertDialog2.setLeftButtonText("删除");
                    dmAlertDialog2.setRigthbuttonText("取消");

                    dmAlertDialog2.show();
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Checks fields in a fixed order, toasts only the first failure and returns false; returns
     * true only when every check passes.
     */
    private boolean isInputCorrect() {
        if (TextUtils.isEmpty(company.getName())) {
            ToolUtil.toastShow(getActivity(), "公司名称不能为空, 请输入公司名称");
        } else if (TextUtils.isEmpty(company.getProvince()) && TextUtils.isEmpty(company.getCity())) {
            ToolUtil.toastShow(getActivity(), "公司地址不能为空, 请选择公司地址");
        } else if (company.getScale() == null) {
            ToolUtil.toastShow(getActivity(), "公司规模不能为空, 请选择公司规模");
        } else if (company.getNature() == null) {
            ToolUtil.toastShow(getActivity(), "公司性质不能为空, 请选择公司性质");
        } else if (TextUtils.isEmpty(company.getPhone())) {
            ToolUtil.toastShow(getActivity(), "联系方式不能为空, 请输入联系方式");
        } else if (beanOperate == BeanOperate.NEW && (photo == null || (photo != null && !photo.exists()))) {
            ToolUtil.toastShow(getActivity(), "营业执照/门头不能为空,请选择营业执照/门头");
        } else {
            return true;
        }
        return false;
    }

    private void createCompany() {
        // This runs only from submit in NEW mode, where isInputCorrect guarantees photo is
        // non-null and exists, so the file part below can use it directly.
        if (isInputCorrect()) {
            final Dialog dialog = ToolUtil.getLoadingDialog(getActivity(), "提交审核");
            dialog.show();
            // The user id is set before serialising so it is included in the JSON.
            company.setUserid(ToolUtil.getUserId());
            String companyjson = JSON.toJSONString(company);

            Map<String, RequestBody> requestBodyMap = new HashMap<>();
            requestBodyMap.put("token", ToolUtil.toRequestBody(ToolUtil.getToken()));
            requestBodyMap.put("shop", ToolUtil.toRequestBody(companyjson));

            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photo);
            // The key closes the part name after file and adds a filename parameter, so a
            // form-data header built from it names the part file and carries the photo's file
            // name.
            requestBodyMap.put("file\"; filename=\"" + photo.getName(), requestFile);

            HttpMethods httpMethods = HttpMethods.getInstance();

            Subscriber subscriber = new Subscriber<DataResponse<Shop>>() {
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
                public void onNext(DataResponse<Shop> response) {
                    dialog.dismiss();

                    if (response.getCode() == 200) {
                        MobclickAgent.onEvent(getActivity(), "company_create_success");
                        ((Cache<Shop>) MemCache.getShopCache()).addT(response.getObject());

                        // The new shop is cached before leaving, so screens that read the cache
                        // can see it; the success toast follows.
                        getActivity().onBackPressed();

                        ToastUtils.ok("提交成功！请耐心等待，管理员会尽快审核并以站内信方式通知您，敬请关注", 500);
                    } else {
                        // Any non-200 code shows the server's result text and keeps the screen
                        // open for another try.
                        ToastUtils.error(getActivity(), response.getResult());
                    }
                }
            };

            httpMethods.invokeRequest(subscriber, httpMethods.getJobInterface().shopCreate(requestBodyMap));
        }
    }

    private void updateCompany() {
        if (isInputCorrect()) {
            final Dialog dialog = ToolUtil.getLoadingDialog(getActivity(), "提交修改");
            dialog.show();

            String companyjson =  JSON.toJSONString(company);
            // Logs the full JSON being sent.
            UtilLog.d("-------company:" + companyjson);

            Map<String, RequestBody> requestBodyMap = new HashMap<>();
            requestBodyMap.put("token", ToolUtil.toRequestBody(ToolUtil.getToken()));
            requestBodyMap.put("shop", ToolUtil.toRequestBody(companyjson));
            // The id is sent as its own part besides the JSON.
            requestBodyMap.put("id", ToolUtil.toRequestBody(String.valueOf(company.getId())));

            // On update the license is optional; without a new photo only the text fields are
            // sent.
            if (photo != null) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photo);
                requestBodyMap.put("file\"; filename=\"" + photo.getName(), requestFile);
            }

            HttpMethods httpMethods = HttpMethods.getInstance();

            Subscriber subscriber = new Subscriber<DataResponse<Shop>>() {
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
                public void onNext(DataResponse<Shop> response) {
                    dialog.dismiss();

                    if (response.getCode() == 200) {
                        MobclickAgent.onEvent(getActivity(), "company_update_success");
                        ((Cache<Shop>) MemCache.getShopCache()).updateT(response.getObject());
                        getActivity().onBackPressed();

                        ToastUtils.ok("提交成功", 500);
                    } else {
                        ToastUtils.error(getActivity(), response.getResult());
                    }
                }
            };

            httpMethods.invokeRequest(subscriber, httpMethods.getJobInterface().shopUpdate(requestBodyMap));
        }
    }

    /**
     * closecause comes from the callers: 0 for resume, 1 for closing after hiring, 2 for a plain
     * close.
     */
    private void toggleStatus(int closecause) {
        final Dialog dialog = ToolUtil.getLoadingDialog(getActivity(), "提交修改");
        dialog.show();


        HttpMethods httpMethods = HttpMethods.getInstance();

        Subscriber subscriber = new Subscriber<DataResponse<Shop>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                dialog.dismiss();

                if (e instanceof HttpException){
                    HttpException he = (HttpException)e;
                    if(he.code() == 413){
                        ToastUtils.error(getActivity(), "提交失败，营业执照文件过大！");
                        return;
                    }
                }
                ToastUtils.error(getActivity(), "提交失败，请检查网络");
            }

            @Override
            public void onNext(DataResponse<Shop> response) {
                dialog.dismiss();

                if (response.getCode() == 200) {
                    // company still holds the old flag here because it is reassigned only in
                    // initData below; for example, a VALID shop that was just closed logs close
                    // success.
                    if (company.getFlag() != ShopStatus.CLOSED) {
                        MobclickAgent.onEvent(getActivity(), "company_close_success");
                    } else {
                        MobclickAgent.onEvent(getActivity(), "company_resume_success");
                    }
                    ((Cache<Shop>) MemCache.getShopCache()).updateT(response.getObject());
                    // Hands the server copy to the activity before initData re-reads it from
                    // there.
                    companyManagerActivity.setShop(response.getObject());
                    ToastUtils.ok(getActivity(), "提交成功");
                    // The rebuild swaps the toggle label and action rows to the new flag.
                    initData();
                } else {
                    ToastUtils.error(getActivity(), response.getResult());
                }
            }
        };

        // The status argument is 1 when the company is currently CLOSED and 0 otherwise; for
        // example, confirming resume on a closed company sends (token, 1, 0, id).
        httpMethods.invokeRequest(subscriber,
                httpMethods.getJobInterface().shopUpdateStatus(ToolUtil.getToken(),
                        company.getFlag() == ShopStatus.CLOSED ? 1 : 0,
                        closecause,
                        company.getId()));
    }

    private void delete() {
        final Dialog dialog = ToolUtil.getLoadingDialog(getActivity(), "删除");
        dialog.show();


        HttpMethods httpMethods = HttpMethods.getInstance();

        Subscriber subscriber = new Subscriber<ApiResponse>() {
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
            public void onNext(ApiResponse response) {
                dialog.dismiss();

                if (response.getCode() == 200) {
                    MobclickAgent.onEvent(getActivity(), "company_delete_success");
                    ((Cache<Shop>) MemCache.getShopCache()).removeT(company);
                    // Leaves the screen after a successful delete, since the record no longer
                    // exists.
                    getActivity().onBackPressed();

                    ToastUtils.ok("删除成功", 500);
                } else {
                    ToastUtils.error(getActivity(), response.getResult());
                }
            }
        };

        httpMethods.invokeRequest(subscriber, httpMethods.getJobInterface().shopDelete(ToolUtil.getToken(), company.getId()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results change data; a cancelled pick leaves company and photo as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                String prov = data.getStringExtra("Province");
                String city = data.getStringExtra("City");
                // Both values are stored as returned; a missing extra stores null.
                company.setProvince(prov);
                company.setCity(city);
            } else if (requestCode == 11) {// 相册
                UtilLog.d("---------data:" + data.getData());
                setPhoto(data.getData());
            } else if (requestCode == 10) {// 相机拍照
                setPhoto(mPhotoUri);
            }

            // One rebuild covers all three OK cases and also any other OK code.
            initData();
        }

        // Code 8 is handled whatever the result code; it reloads the shop by id from the shop
        // cache, which the submit paths here update on success, and passes it to the activity
        // before rebuilding.
        if (requestCode == 8) {
            Shop newshop = ((Cache<Shop>) MemCache.getShopCache()).getTById(company.getId());
            companyManagerActivity.setShop(newshop);
            initData();
        }
    }

    /**
     * Turns a picked or captured image URI into a File: first by asking the content resolver for
     * the DATA column, then by treating the URI as a file path.
     */
    private void setPhoto(Uri uri) {
        boolean hasfile = false;
        String[] proj = {MediaStore.Images.Media.DATA};

        // 从多媒体数据库查询图片的文件路径
        Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            // Only the first row is used; the single projected column is the file path.
            if(cursor.moveToNext()){
                // 第一列即图片路径
                String path = cursor.getString(0);
                photo = new File(path);
                hasfile = true;
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }

        // Fallback for URIs the query cannot resolve: strip the file scheme and accept the path
        // only if that file exists; if both steps fail, photo keeps its previous value.
        if (!hasfile) {
            String path = uri.toString();
            path = path.replace("file://", "");
            File file = new File(path);
            if (file.exists()) {
                photo = file;
                hasfile = true;
            }
        }

        if(hasfile) {
            // Compresses the image at its file path before it can be uploaded by a submit.
            PictureUtil.compress(photo.getAbsolutePath());
        }
    }
}
