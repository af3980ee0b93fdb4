/*
 * Shows one points-mall item, in one of two modes picked by the "exchange_type" intent extra. When
 * the extra is 1, the screen shows a past exchange record read-only, with its code, status,
 * validity and delivery info. Otherwise it shows a commodity that can be exchanged for points, and
 * the action button is hidden when the user lacks points or level. Clicking the button opens a
 * confirm dialog, then optionally loads shipping addresses through a Handler-driven dialog, then
 * calls the exchange API. On success, the code deducts points locally, logs an analytics event and
 * finishes with RESULT_OK.
 */
package com.evlelix.group.modules.personalcenter.mall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.group.entity.CommodityIntegral;
import com.elvator.group.entity.CommodityIntegralWay;
import com.elvator.group.entity.ExchangeLog;
import com.elvator.group.entity.ShipmentsStatus;
import com.elvator.group.entity.ShopUserAddress;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.personalcenter.receiptaddress.FillAddress;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class MallCashingDetailsActivity extends SimpleActivity {
    TextView commonToolbarTitle;
    Toolbar commonToolbar;
    ImageView commonToolbarIcon;
    ImageView commonToolbarIcon2;
    Button activityForbiddencashingButton2;
    Button activityForbiddencashingButton;
    LinearLayout mallExchangeDetailLinear;
    TextView activityForbiddencashingTextview1;
    TextView activityForbiddencashingTextview2;
    LinearLayout exchangeEventReceipt;
    TextView exchangeCareful;
    TextView exchangeEvent;
    TextView exchangeEventContent;
    TextView exchangeEventReceiptAddressDetails;
    TextView exchangeEventReceiptAddressLogisticsStatus;
    TextView getExchangeEventReceiptAddressLogisticsCompany;
    LinearLayout getExchangeEventReceiptAddressLogisticsCompanyLa;
    TextView getExchangeEventReceiptAddressLogisticsNumber;
    TextView getExchangeEventReceiptAddressLogisticsNumberCopy;
    LinearLayout getExchangeEventReceiptAddressLogisticsNumberLa;
    TextView exchangeShowDescription;

    /**
     * Set only in the exchangeable mode of onContentViewSet. The click path and the success
     * handler both read it, so in record mode it stays null.
     */
    private CommodityIntegral commodity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_cashing_details;
    }

    /**
     * Sends one analytics event per exchange way: discount, physical goods or prepaid card. Any
     * other way sends nothing.
     */
    private void trackExchangeSuccess() {
        if (CommodityIntegralWay.DISCOUNT == commodity.getWay()) {
            MobclickAgent.onEvent(this, "Coupon_exchange_Success");
        } else if (CommodityIntegralWay.MATTER == commodity.getWay()) {
            MobclickAgent.onEvent(this, "Kind_exchange_Success");
        } else if (CommodityIntegralWay.PREPAID == commodity.getWay()) {
            MobclickAgent.onEvent(this, "Rechargeable_card_exchange_Success");
        }
    }

    /**
     * Queries the user's shop addresses and hands the result to the Handler. Code 200 stores the
     * items and posts message 0, which opens the address picker. Code 700 posts message 1, which
     * prompts the user to add an address. Any other code toasts the server's result text. The
     * trailing arguments are passed through unchanged.
     */
    private void loadShippingAddresses() {
        //查询用户地址列表
        HttpMethods.getInstance().queryShopAddresses(new Subscriber<QueryResponse<ShopUserAddress>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError("网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(QueryResponse<ShopUserAddress> queryResponse) {
                if (queryResponse.getCode() == 200) {
                    // The list has to be stored in the field before the message is sent, because
                    // the handler reads addresses, not the message.
                    addresses = queryResponse.getItems();
                    handler.sendEmptyMessage(0);
                } else if (queryResponse.getCode() == 700) {
                    // 用户尚未填写收货地址
                    handler.sendEmptyMessage(1);
                } else {
                    ToastUtils.showSuccessImmediate(queryResponse.getResult());
                }
            }
        }, -1, null, "{alias}.vs = 1");
    }

    /**
     * Shared between the query callback, the handler and the picker dialog. It is replaced on
     * every successful query.
     */
    private List<ShopUserAddress> addresses;
    /**
     * A no-argument Handler binds to the looper of the thread creating the activity. Its messages
     * are therefore handled there, where the dialogs are built.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // An empty or null list shows no dialog at all, so the exchange is not
                    // started.
                    if (addresses != null && addresses.size() > 0) {
                        int diselect = 0;
                        List<String> list = new ArrayList<String>();
                        String[] strings1 = new String[addresses.size()];
                        for (int i = 0; i < addresses.size(); i++) {
                            ShopUserAddress usreAddess = addresses.get(i);
                            // The loop overwrites diselect on every approved address, so the last
                            // approved one wins. For example, with approvals [false, true, true],
                            // diselect becomes 2; with none approved it stays 0.
                            if (usreAddess.isApprove()) {
                                diselect = i;
                            }
                            // Each label joins the address info and the detail text with no
                            // separator.
                            list.add(usreAddess.getAddressInfo() + usreAddess.getParticula());
                        }
                        list.toArray(strings1);

                        DMAlertDialog alert = new DMAlertDialog(MallCashingDetailsActivity.this) {
                            @Override
                            public void onLeftButtonClick() {
                                cancel();
                                // The labels were built in the same order as addresses, so the
                                // picked index maps straight back to the matching address id.
                                int index = getSelectedIndex();
                                // 立即兑换数据请求
                                exchange(addresses.get(index).getId(), commodity.getId());
                            }

                            @Override
                            public void onRightButtonClick() {
                                cancel();
                            }
                        };

                        alert.setDialogTitle("请选择收货地址");
                        alert.showList(strings1, diselect);
                        alert.show();
                    }

                    break;

                // Shown when the server reports no saved address. Confirming opens the FillAddress
                // screen and does not retry the exchange.
                case 1:
                    DMAlertDialog forbid = new DMAlertDialog(MallCashingDetailsActivity.this) {
                        @Override
                        public void onLeftButtonClick() {
                            cancel();
                            Intent mallcashingdetails = new Intent(MallCashingDetailsActivity.this, FillAddress.class);
                            MallCashingDetailsActivity.this.startActivity(mallcashingdetails);
                        }

                        @Override
                        public void onRightButtonClick() {
                            cancel();
                        }
                    };

                    forbid.showMessage("去完善", "取消", "您还没有填写收货地址，是否去完善收货地址？");
                    forbid.show();
                    break;
            }
        }
    };

    /**
     * Handles the back icon, the exchange button and the copy-tracking-number label. The second
     * button has an empty case, so clicks on it do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                this.onBackPressed();
                break;

            case R.id.activity_forbiddencashing_button:
                DMAlertDialog alertDialog = new DMAlertDialog(this) {
                    @Override
                    public void onLeftButtonClick() {
                        cancel();
                        // 添加判断有无地址
                        if (CommodityIntegralWay.MATTER == commodity.getWay()) {
                            loadShippingAddresses();
                        } else {
                            // 立即兑换数据请求
                            exchange(null, commodity.getId());
                        }
                    }

                    @Override
                    public void onRightButtonClick() {
                        cancel();
                    }
                };

                alertDialog.showMessage("继续", "取消", "兑换该优惠将消耗" + commodity.getIntegral() + "积分，是否继续？");
                alertDialog.show();
                break;

            case R.id.activity_forbiddencashing_button2:
                break;

            case R.id.exchange_event_receipt_address_logistics_number_copy:
                // Copies the text shown in the tracking-number view, whatever it currently holds,
                // to the system clipboard as plain text.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                // 创建一个新的文本clip对象
                ClipData clip = ClipData.newPlainText("number copy content", getExchangeEventReceiptAddressLogisticsNumber.getText().toString());

                // 把clip对象放在剪贴板中
                cm.setPrimaryClip(clip);
                ToastUtils.showSuccessImmediate("复制快递单号成功");
                break;
        }
    }

    @Override
    protected void onContentViewSet() {
        super.onContentViewSet();
        // The view fields are read right after this call, so binding has to happen before any of
        // them is used.
        ButterKnife.bind(this);
        commonToolbarTitle.setText("兑换详情");
        setTitle("兑换详情");
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(2131492949);

        // These defaults describe the exchangeable mode. The record branch below then hides the
        // main button again.
        activityForbiddencashingButton2.setVisibility(View.GONE);
        mallExchangeDetailLinear.setVisibility(View.VISIBLE);
        activityForbiddencashingButton.setText("立即兑换");

        // The default of -1 and any value other than 1 select the exchangeable-commodity mode.
        int exchangeType = getIntent().getIntExtra("exchange_type", -1);

        if (exchangeType == 1) {
            // In this mode the "integral" extra must be an ExchangeLog, while in the other branch
            // the same key holds a CommodityIntegral.
            ExchangeLog integral = (ExchangeLog) getIntent().getSerializableExtra("integral");
            if (CommodityIntegralWay.MATTER == integral.getCommodityIntegral().getWay()) {
                exchangeCareful.setText("注：请先确认个人资料中填写的“收货地址”信息是否正确，务必提供准确的收货人、手机号码和收货地址，如因提供信息有误而导致的兑换损失，由用户自己承担，积分概不退回。");
                exchangeEventReceipt.setVisibility(View.VISIBLE);
                bindReceiptInfo(integral);
            } else {
                exchangeEventReceipt.setVisibility(View.GONE);
                exchangeCareful.setText("注：兑换时请务必提供准确的手机号码、兑换码和地址，如因提供信息有误而导致的兑换损失，由用户自己承担，积分概不退回。");
            }


            activityForbiddencashingTextview1.setText("兑换【" + integral.getCommodityIntegral().getTitle() + "】");
            activityForbiddencashingTextview2.setText("兑换时间：" + GroupUtils.formatDateTime(integral.getCdate()));

            exchangeShowDescription.setText("兑换详情");
            String exchangeCdkey = null;
            // 有效期超过40年视为永久有效
            if (integral.getCommodityIntegral().getEdate() == null
                    || (integral.getCommodityIntegral().getEdate().getTime() - integral.getCommodityIntegral().getCdate().getTime()) <= (1000L * 60 * 60 * 24 * 365 * 40)) {
                exchangeCdkey = GroupUtils.formatDateTime(integral.getCommodityIntegral().getEdate());
            } else {
                exchangeCdkey = "永久有效";
            }

            // The exchange code, usage status, cost and validity go into one multi-line string.
            String info = String.format("兑换状态： 兑换成功\n兑换码： %s\n使用状态： %s\n消耗积分： %s\n使用期限： %s", integral.getCdkey(), integral.getStatus().getDescription(), integral.getCommodityIntegral().getIntegral(), exchangeCdkey);
            exchangeEvent.setText(info);
            // Newlines are swapped for commas in the content description, so accessibility readers
            // get one continuous phrase.
            exchangeEvent.setContentDescription(info.replaceAll("\n", ","));
            exchangeEventContent.setText("兑换内容：" + integral.getCommodityIntegral().getContent());
            activityForbiddencashingButton.setVisibility(View.GONE);
        } else {
            exchangeEventReceipt.setVisibility(View.GONE);
            commodity = (CommodityIntegral) getIntent().getSerializableExtra("integral");

            if (CommodityIntegralWay.MATTER == commodity.getWay()) {
                exchangeCareful.setText("注：请先在个人资料中认真填写的“收货地址”，务必提供准确的收货人、手机号码和收货地址，如因提供信息有误而导致的兑换损失，由用户自己承担，积分概不退回。");
            } else {
                exchangeCareful.setText("注：兑换时请务必提供准确的手机号码、兑换码和地址，如因提供信息有误而导致的兑换损失，由用户自己承担，积分概不退回。");
            }

            activityForbiddencashingTextview1.setText(commodity.getTitle());

            // The total shown is copies plus converted copies. For example, getCopies 8 and
            // getConvertCopies 2 display 10 in total and 2 exchanged.
            activityForbiddencashingTextview2.setText(String.format("共%s份，已兑换%s份", commodity.getCopies() + commodity.getConvertCopies(), commodity.getConvertCopies()));
            activityForbiddencashingTextview2.setTextColor(getResources().getColor(R.color.bt_blue_normal));

            String exchangeCdkey = null;
            // 有效期超过40年视为永久有效
            if (commodity.getEdate() == null
                    || (commodity.getEdate().getTime() - commodity.getCdate().getTime()) <= (1000L * 60 * 60 * 24 * 365 * 40)) {
                exchangeCdkey = GroupUtils.formatDateTime(commodity.getEdate());
            } else {
                exchangeCdkey = "永久有效";
            }

            String t3d = null;
            // With no end date the period reads from the begin date until stock runs out.
            // Otherwise it reads from the begin date to the end date.
            if (commodity.getFdate() == null) {
                t3d = GroupUtils.formatDateTime(commodity.getBdate()) + "至兑完即止";
            } else {
                t3d = GroupUtils.formatDateTime(commodity.getBdate()) + "至" + GroupUtils.formatDateTime(commodity.getFdate());
            }

            String info = String.format("所需积分： %s\n使用期限： %s\n兑换时间： %s\n兑换条件： %s级以上用户", commodity.getIntegral(),
                    exchangeCdkey, t3d, commodity.getLv());
            exchangeEvent.setText(info);
            exchangeEvent.setContentDescription(info.replaceAll("\n", ","));
            exchangeEventContent.setText("兑换内容：" + commodity.getContent());

            // The points check comes first, so a user short on both points and level sees only the
            // insufficient-points label. For example, 50 points against a cost of 100 hides the
            // exchange button and shows a disabled second button.
            if (DMGroupApp.getClientUser().getUser().getPoints() < commodity.getIntegral()) {
                activityForbiddencashingButton.setVisibility(View.GONE);
                activityForbiddencashingButton2.setVisibility(View.VISIBLE);
                activityForbiddencashingButton2.setText("积分不足");
                activityForbiddencashingButton2.setEnabled(false);

            } else if (DMGroupApp.getClientUser().getUser().getLevel() < commodity.getLv()) {
                activityForbiddencashingButton.setVisibility(View.GONE);
                activityForbiddencashingButton2.setVisibility(View.VISIBLE);
                activityForbiddencashingButton2.setText("等级不足");
                activityForbiddencashingButton2.setEnabled(false);

            }
        }
    }

    /**
     * Fills the receipt section of a past exchange. With no record or no address, the whole
     * section is hidden.
     */
    private void bindReceiptInfo(ExchangeLog ecl) {
        if (ecl == null || ecl.getUserAddress() == null) {
            exchangeEventReceipt.setVisibility(View.GONE);
            return;
        }


        ShopUserAddress address = ecl.getUserAddress();
        String addressString = address.getAddressInfo() + address.getParticula();

        exchangeEventReceiptAddressDetails.setText(String.format("收货人： %s\n收货手机号： %s\n收货地址： %s",
                address.getName(),
                address.getTel(),
                addressString));

        // Delivery details need both a shipment status and a courier. If either is missing, the
        // status reads not-delivered and the courier and tracking-number rows are hidden.
        if (ecl.getShipmentsStatus() != null && ecl.getExpress() != null) {
            exchangeEventReceiptAddressLogisticsStatus.setText(ecl.getShipmentsStatus().getDescription());
            getExchangeEventReceiptAddressLogisticsCompany.setText(ecl.getExpress().getDescription());
            getExchangeEventReceiptAddressLogisticsNumber.setText(ecl.getExpressNumber());
        } else {
            exchangeEventReceiptAddressLogisticsStatus.setText(ShipmentsStatus.NOTDELIVERED.getDescription());
            getExchangeEventReceiptAddressLogisticsCompanyLa.setVisibility(View.GONE);
            getExchangeEventReceiptAddressLogisticsNumberLa.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the exchange request. The address id is null for non-physical goods.
     */
    private void exchange(Number shopUserAddressId, Number commodityIntegralId) {
        HttpMethods.getInstance().exchange(new Subscriber<DataResponse<ExchangeLog>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError("网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse<ExchangeLog> exchangeLogDataResponse) {
                if (exchangeLogDataResponse.getCode() == 200) {
                    trackExchangeSuccess();
                    int points;
                    // Updates the cached points locally so other screens see the new balance
                    // without a reload. For example, 500 points minus a cost of 120 leaves 380.
                    // Both null checks guard this step.
                    if(DMGroupApp.getClientUser().getUser() != null && commodity != null) {
                        points = DMGroupApp.getClientUser().getUser().getPoints() - commodity.getIntegral();
                        DMGroupApp.getClientUser().getUser().setPoints(points);
                    }

                    ToastUtils.showErrorDelayed("兑换成功！请牢记兑换码：" + exchangeLogDataResponse.getObject().getCdkey() + "，请务必在期限内使用，感谢您对星河社区的支持！");
                    // RESULT_OK lets the caller refresh its list. Closing the screen also prevents
                    // a second exchange of the same item.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A non-200 code only shows the server's message and keeps the screen open, so
                    // the user can try again.
                    ToastUtils.showWarning(exchangeLogDataResponse.getResult());
                }

            }
        }, shopUserAddressId, commodityIntegralId);
    }
}
