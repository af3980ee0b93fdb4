/*
 * Form Activity that creates or edits a shop delivery address. If a ShopUserAddress arrives in the
 * "user_address" extra, the form is prefilled, the title switches to edit mode and the delete
 * button appears. The province/city/district part comes from SelectAddressActivity as an
 * AddressEvent delivered to onEvent and kept in selectedArea. Confirming validates the fields,
 * copies them into the address, serializes it with fastjson and saves it. A successful save or
 * delete posts a ShopUserAddressEvent on RxBus and finishes the Activity. Text watchers cap the
 * name, phone and detail fields at 16, 11 and 100 characters.
 */
package com.evlelix.group.modules.personalcenter.receiptaddress;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvator.group.entity.ShopUserAddress;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.AddressEvent;
import com.evlelix.group.event2.ShopUserAddressEvent;
import com.evlelix.group.modules.personalcenter.area.SelectAddressActivity;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;

import butterknife.BindView;
import butterknife.OnClick;

public class FillAddress extends BaseActivity {
    @BindView(R.id.receipt_addresser_name_et)
    EditText receiptAddresserNameEt;
    @BindView(R.id.receipt_addresser_phonenumber_et)
    EditText receiptAddresserPhonenumberEt;
    @BindView(R.id.receipt_addresser_province_et)
    TextView receiptAddresserProvinceEt;
    @BindView(R.id.receipt_addresser_detailed_et)
    EditText receiptAddresserDetailedEt;
    @BindView(R.id.receipt_addresser_name_iv_delete)
    ImageView receiptAddresserNameIvDelete;
    @BindView(R.id.receipt_addresser_phonenumber_delete_iv)
    ImageView receiptAddresserPhonenumberDeleteIv;
    @BindView(R.id.receipt_addresser_province)
    RelativeLayout receiptAddresserProvince;
    @BindView(R.id.receipt_addresser_detailed_delete_iv)
    ImageView receiptAddresserDetailedDeleteIv;
    @BindView(R.id.receipt_addresser_name_number)
    TextView receiptAddresserNameNumber;
    @BindView(R.id.receipt_addresser_phonenumber_number)
    TextView receiptAddresserPhonenumberNumber;
    @BindView(R.id.receipt_addresser_detailed_number)
    TextView receiptAddresserDetailedNumber;
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.setting_default_address_iv)
    ImageButton settingDefaultAddressIv;
    @BindView(R.id.operation_confirm_publishpost)
    Button operationConfirmPublishpost;
    @BindView(R.id.operation_delete_publishpost)
    Button operationDeletePublishpost;

    /**
     * State of the default-address toggle; it is sent as approve only when the form is saved.
     */
    private boolean approved;
    /**
     * Entity being edited; it stays null in add mode until the first confirm creates it.
     */
    private ShopUserAddress address;
    /**
     * The chosen region; confirm is rejected while this is null.
     */
    private AddressEvent selectedArea;

    /**
     * Shows the approved state through the toggle's background image and its accessibility
     * description.
     */
    private void updateDefaultIcon() {
        settingDefaultAddressIv.setBackgroundResource(approved ? R.mipmap.notication_setting_onbtn : R.mipmap.set_buttonoff);
        settingDefaultAddressIv.setContentDescription(approved ? "设为默认收货地址，已选中" : "设为默认收货地址，未选中");
    }

    /**
     * Title for add mode; initViews replaces it with the edit title when an address is passed in.
     */
    public String getTitleText() {
        return "添加新地址";
    }

    /**
     * Sends state 0 for the address id; on success it posts an event with a null address, the id
     * and true, then closes the screen.
     */
    private void deleteAddress(int id) {
        HttpMethods.getInstance().setUserAddressState(new ResponseSubscriber<ApiResponse>(this) {
            @Override
            protected void onSuccess(ApiResponse result) {
                ToastUtils.showError("删除成功！");
                RxBus.getInstance().postWithKey(ShopUserAddressEvent.class, new ShopUserAddressEvent(null, id, true));
                FillAddress.this.finish();
            }
        }, 0, id);
    }

    /**
     * Only AddressEvent is handled; it replaces the stored region and shows its text, and other
     * events are ignored.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof AddressEvent) {
            selectedArea = (AddressEvent) event;
            receiptAddresserProvinceEt.setText(selectedArea.toAddressString());
        }
    }

    @OnClick({R.id.receipt_addresser_name_iv_delete, R.id.receipt_addresser_phonenumber_delete_iv, R.id.receipt_addresser_detailed_delete_iv, R.id.receipt_addresser_province, R.id.operation_confirm_publishpost, R.id.operation_delete_publishpost, R.id.common_toolbar_icon, R.id.setting_default_address_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receipt_addresser_name_iv_delete:
                receiptAddresserNameEt.setText("");
                break;
            case R.id.receipt_addresser_phonenumber_delete_iv:
                receiptAddresserPhonenumberEt.setText("");
                break;
            case R.id.receipt_addresser_detailed_delete_iv:
                receiptAddresserDetailedEt.setText("");
                break;
            case R.id.receipt_addresser_province:
                // The chosen region comes back through onEvent, not through an activity result.
                startActivity(new Intent(this, SelectAddressActivity.class));
                break;
            case R.id.operation_confirm_publishpost:
                // Checks name, phone, detail and region in that order and stops at the first
                // failure, focusing the field where one exists.
                String name = GroupUtils.trimFullWidth(receiptAddresserNameEt.getText().toString());
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showWarning("请输入正确的收货人姓名，不可为空");
                    this.receiptAddresserNameEt.requestFocus();
                    return;
                }

                // The phone number is only checked for being non-empty here; its length is capped
                // at 11 by the text watcher.
                String telId = GroupUtils.trimFullWidth(receiptAddresserPhonenumberEt.getText().toString());
                if (TextUtils.isEmpty(telId)) {
                    ToastUtils.showWarning("请输入正确的手机格式，不可为空");
                    this.receiptAddresserPhonenumberEt.requestFocus();
                    return;
                }
                String part = GroupUtils.trimFullWidth(receiptAddresserDetailedEt.getText().toString());
                if (TextUtils.isEmpty(part)) {
                    ToastUtils.showWarning("请输入正确的收货地址，不可为空");
                    this.receiptAddresserDetailedEt.requestFocus();
                    return;
                } else if (part.length() < 5) {
                    ToastUtils.showWarning("收货的详细地址不可少于5个字");
                    this.receiptAddresserDetailedEt.requestFocus();
                    return;
                }
                // No field gets focus here because the region is chosen on another screen.
                if (selectedArea == null) {
                    ToastUtils.showWarning("请输入收货的省市区， 不可为空");
                    return;
                }
                // In edit mode the passed-in entity is reused, so its id is kept; saveAddress
                // treats an id of 0 as a new address.
                if (address == null) {
                    address = new ShopUserAddress();
                }
                address.setName(name);
                address.setTel(telId);
                address.initAddress(selectedArea);
                address.setParticula(part);
                address.setApprove(approved);

                String addressJson = com.alibaba.fastjson.JSON.toJSONString(address);
                saveAddress(addressJson, address.getId());
                break;
            case R.id.operation_delete_publishpost:
                DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
                builder.setContent("确定要删除该地址吗?");
                // Deletes the address by its id; fillForm makes this button visible, and fillForm
                // runs only when an address was passed in.
                builder.setLeftButton("删除", () -> deleteAddress(address.getId()));
                builder.build().show();
                break;
            case R.id.setting_default_address_iv:
                // Flips the toggle in memory only; nothing reaches the server until confirm.
                approved = !approved;
                ToastUtils.showError(approved ? "已选中" : "未选中");
                updateDefaultIcon();
                break;
            case R.id.common_toolbar_icon:
                this.onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        address = null;
    }

    @Override
    protected void configure(ActivityConfig config) {
        super.configure(config);
        // Gives ensureProvider AddressEvent, the only event type onEvent handles.
        ensureProvider(AddressEvent.class);
    }

    @Override
    protected void initViews() {
        // The counters' accessibility text starts at 0 characters; the watchers update it as text
        // changes.
        super.initViews();
        commonToolbarTitle.setText(getTitleText());
        setTitle(getTitleText());
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.cancel_button);
        receiptAddresserNameEt.addTextChangedListener(createLengthWatcher(16, receiptAddresserNameNumber, receiptAddresserNameEt));
        receiptAddresserPhonenumberEt.addTextChangedListener(createLengthWatcher(11, receiptAddresserPhonenumberNumber, receiptAddresserPhonenumberEt));
        receiptAddresserDetailedEt.addTextChangedListener(createLengthWatcher(100, receiptAddresserDetailedNumber, receiptAddresserDetailedEt));
        receiptAddresserNameNumber.setContentDescription("当前字数0个,最多可输入16个字");
        receiptAddresserPhonenumberNumber.setContentDescription("当前字数0个,最多可输入11个字");
        receiptAddresserDetailedNumber.setContentDescription("当前字数0个,最多可输入100个字");
        updateDefaultIcon();
        // Reads the address after the add-mode title is set, so edit mode can overwrite the title
        // and prefill the form.
        address = (ShopUserAddress) getIntent().getSerializableExtra("user_address");
        if (address != null) {
            commonToolbarTitle.setText("修改地址");
            setTitle("修改地址");
            fillForm(address);
        }
    }

    /**
     * Copies the entity into the form and rebuilds selectedArea from it, so saving without picking
     * a new region still passes validation.
     */
    private void fillForm(ShopUserAddress address) {
        receiptAddresserNameEt.setText(address.getName());
        receiptAddresserPhonenumberEt.setText(address.getTel());
        receiptAddresserProvinceEt.setText(address.getAddressInfo());
        receiptAddresserDetailedEt.setText(address.getParticula());
        approved = address.isApprove();
        updateDefaultIcon();
        operationDeletePublishpost.setVisibility(View.VISIBLE);
        selectedArea = new AddressEvent(address);

    }

    /**
     * Returns a watcher that writes "length/max" and a matching accessibility text to the counter
     * after each change, and trims input that goes past max.
     */
    private TextWatcher createLengthWatcher(final int max, final TextView number, final EditText et) {
        return new TextWatcher() {
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int textLength = s.length();
                number.setText(textLength + "/" + max);
                number.setContentDescription("当前字数" + textLength + "个,最多可输入" + max + "个字");
                int selEndIndex = et.getSelectionStart();
                int selEnd = et.getSelectionEnd();
                // temp holds the text after the change. The characters over the limit are removed
                // from just before the cursor. Example: with max 11, typing a 12th digit at the end
                // leaves the cursor at 12, so delete(11, 12) restores 11 characters.
                if (temp.length() > max) {
                    selEndIndex = selEnd - (temp.length() - max);
                    s.delete(selEndIndex, selEnd);
                    // The listener is removed while setText runs so that afterTextChanged does not
                    // run again on the trimmed text; it is added back after the cursor is moved to
                    // the end.
                    et.removeTextChangedListener(this);
                    et.setText(s);
                    int tempSelection = s.length();
                    et.setSelection(tempSelection);
                    ToastUtils.showWarning("字数已达限制");
                    et.addTextChangedListener(this);
                }
            }
        };
    }

    /**
     * An id of 0 shows the "added" message and any other id shows the "modified" one; the posted
     * event carries the saved entity returned by the server, the id and false.
     */
    private void saveAddress(String address, final int id) {
        HttpMethods.getInstance().saveUserAddress(new ResponseSubscriber<DataResponse<ShopUserAddress>>(this) {
            @Override
            protected void onSuccess(DataResponse<ShopUserAddress> result) {
                ToastUtils.showErrorDelayed(id == 0 ? "地址新增成功" : "地址修改成功！");
                ShopUserAddress data = result.getObject();
                RxBus.getInstance().postWithKey(ShopUserAddressEvent.class, new ShopUserAddressEvent(data, id, false));
                FillAddress.this.finish();
            }
        }, address, id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fill_address;
    }
}
