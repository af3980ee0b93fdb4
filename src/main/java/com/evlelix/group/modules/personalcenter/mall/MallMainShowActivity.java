/*
 * Runs the points mall screen: one paged list that shows either exchangeable commodities for one
 * of three filter tabs or the user's exchange records, chosen by `exchangeMode`. A tab click sets
 * the filter clause and mode, resets paging and issues a request. A response that still matches
 * the current tab goes through the inherited onDataLoaded, then `updateHandler`. The handler
 * refreshes `items`, creates or notifies the adapter and redraws the points header. Rows open
 * MallCashingDetailsActivity with request code 306. A RESULT_OK return restarts the list from page
 * 1.
 */
package com.evlelix.group.modules.personalcenter.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.group.entity.CommodityIntegral;
import com.elvator.group.entity.CommodityIntegralStatus;
import com.elvator.group.entity.ExchangeLog;
import com.elvator.group.entity.User;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.PagedListActivity;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MallMainShowActivity extends PagedListActivity {
    ImageView mallToolbarIcon;
    Toolbar mallToolbar;
    RadioButton mallRechargeCard;
    RadioButton mallCoupon;
    RadioButton mallExchangeKind;
    RadioButton mallExchangeRecords;
    RadioGroup radiogroupToolbar;
    TextView topNotiveTextview;
    TextView topExchangeTextview;
    RelativeLayout topShowLinear;
    ListView listviewActivityMain;
    Toolbar commonToolbar;

    /**
     * 0 means commodity tabs, 1 means exchange records; the response handlers and the adapter both
     * read it to decide how to treat items.
     */
    private int exchangeMode = 0;
    /**
     * Raw list shared by reference with the adapter, so clearing it here and notifying the adapter
     * empties the visible list.
     */
    private List items = new ArrayList();
    private IntegralListAdapter adapter;
    /**
     * Server-side filter with an `{alias}` placeholder; it is compared against the value captured
     * at request time to discard answers for a tab the user has left.
     */
    private String filterClause;
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // `items` is passed to the inherited fillFromCache before the adapter is created or
            // notified, so the adapter sees whatever that call put into the list.
            fillFromCache(items);
            // The adapter is created on the first delivered page and reused afterwards.
            if (adapter == null) {
                adapter = new IntegralListAdapter(MallMainShowActivity.this, items);
                listviewActivityMain.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            //可用积分
            //本月剩余兑换次数
            // No user is shown as a blank one, as in initView.
            User user = DMGroupApp.getClientUser().getUser() == null ? new User() : DMGroupApp.getClientUser().getUser();
            // The remaining-exchange count comes from the last inherited `queryResponse`; without
            // a page or an excess value only the points are shown.
            if (queryResponse != null && queryResponse.getPage() != null && queryResponse.getPage().getExcess() != null) {
                // The cast requires the excess to be a Double; intValue then truncates, so 2.0
                // shows as 2 and 2.9 would also show as 2.
                Double aDouble = (Double) (queryResponse.getPage().getExcess());
                Integer i = aDouble.intValue();
                topNotiveTextview.setText("可用积分 " + user.getPoints() + "  本月剩余兑换次数 " + i);
                // The content description uses commas in place of the double spaces so a screen
                // reader pauses between the parts.
                topNotiveTextview.setContentDescription("可用积分," + user.getPoints() + ",本月剩余兑换次数," + i);
            } else {
                topNotiveTextview.setText("可用积分 " + user.getPoints());
                topNotiveTextview.setContentDescription("可用积分," + user.getPoints());
            }
        }
    };

    /**
     * Restarts paging at page 1; the list is cleared only once an adapter exists to be told about
     * it.
     */
    private void resetPaging() {
        page = 1;
        if (adapter != null) {
            items.clear();
            adapter.notifyDataSetChanged();
        }

    }

    private void loadCommodities() {
        // Snapshot of the filter at request time; onNext compares it with the current field to
        // spot a tab switch made while the request was in flight.
        final String requestClause = filterClause;
        HttpMethods.getInstance().queryIntegralItems(new ResponseSubscriber<QueryResponse<CommodityIntegral>>(MallMainShowActivity.this) {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network failure leaves the placeholder shown and raises an error toast.
                showComingSoon();
                ToastUtils.showError("网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(QueryResponse<CommodityIntegral> response) {
                // An answer for a tab the user has left is dropped.
                if (exchangeMode != 0 || !TextUtils.equals(requestClause, filterClause)) {
                    return;
                }
                // Code 200 delivers data, 700 means the server has nothing to offer for this tab,
                // and any other code shows the server's own result text.
                if (response.getCode() == 200) {
                    List<CommodityIntegral> commodityIntegralItems = response.getItems();
                    onDataLoaded(commodityIntegralItems, response);
                    updateHandler.sendEmptyMessage(0);
                } else {
                    showComingSoon();
                    if (response.getCode() == 700) {
                        ToastUtils.showWarning("正在准备优惠活动哦~敬请期待~");
                    } else {
                        ToastUtils.showSuccessImmediate(response.getResult());
                    }
                }
            }
        }, page, null, filterClause);
    }

    private void loadExchangeLogs() {
        HttpMethods.getInstance().queryExchangeLogs(new ResponseSubscriber<QueryResponse<ExchangeLog>>(MallMainShowActivity.this) {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(QueryResponse<ExchangeLog> response) {
                // Only the mode is checked because the records request takes no filter; a late
                // records answer after switching to a commodity tab is dropped.
                if (exchangeMode != 1) {
                    return;
                }
                if (response.getCode() == 200) {
                    List<ExchangeLog> commodityIntegralItems = response.getItems();
                    onDataLoaded(commodityIntegralItems, response);
                    updateHandler.sendEmptyMessage(0);
                } else {
                    showComingSoon();
                    if (response.getCode() == 700) {
                        ToastUtils.showWarning("您还没有兑换记录，快去兑换吧！");
                    } else {
                        ToastUtils.showSuccessImmediate(response.getResult());
                    }
                }
            }
        }, page, null, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_list_main_layout;
    }

    /**
     * Inherited paging hook; dispatching on `exchangeMode` makes later pages come from whichever
     * tab is active.
     */
    @Override
    protected void requestPage() {
        super.requestPage();
        if (exchangeMode == 0) {
            loadCommodities();
        } else {
            loadExchangeLogs();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 306 is the request code both row click paths use to open the details screen.
            case 306:
                if (resultCode == RESULT_OK) {
                    // Paging is reset first so the inherited refresh starts again from page 1 with
                    // an empty list.
                    resetPaging();
                    onRefresh();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_toolbar_icon:
                onBackPressed();
                break;
            case R.id.top_exchange_textview:
                startActivity(new Intent(this, MallExplainActivity.class));
                break;
            // Each commodity tab sets the clause, clears the list and sets mode 0 before loading,
            // so responses for the previous tab fail the staleness check.
            case R.id.mall_coupon:
                MobclickAgent.onEvent(this, "Coupon_exchange");
                filterClause = "{alias}.way = 0 and {alias}.vs = 1";
                resetPaging();
                exchangeMode = 0;
                loadCommodities();
                break;
            case R.id.mall_exchange_kind:
                MobclickAgent.onEvent(this, "Kind_exchange");
                filterClause = "{alias}.way = 1 and {alias}.vs = 1";//1实物0代金卷
                resetPaging();
                exchangeMode = 0;
                loadCommodities();
                break;
            case R.id.mall_recharge_card:
                MobclickAgent.onEvent(this, "Rechargeable_card_exchange");
                filterClause = "{alias}.way = 2 and {alias}.vs = 1";
                resetPaging();
                exchangeMode = 0;
                loadCommodities();
                break;
            // The records tab leaves `filterClause` unchanged; loadExchangeLogs sends no filter,
            // and the old clause is overwritten when a commodity tab is picked again.
            case R.id.mall_exchange_records:
                resetPaging();
                exchangeMode = 1;
                loadExchangeLogs();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        setTitle("积分商城");
        // The common toolbar is hidden in favour of the mall toolbar that carries the tab radio
        // group; INVISIBLE keeps its space in the layout.
        commonToolbar.setVisibility(View.INVISIBLE);
        mallToolbar.setVisibility(View.VISIBLE);
        mallToolbarIcon.setImageResource(R.mipmap.group_back_black);
        topShowLinear.setVisibility(View.VISIBLE);
        User user;
        // With no logged-in user a blank User is used so getPoints can be called.
        if (DMGroupApp.getClientUser().getUser() == null) {
            user = new User();
        } else {
            user = DMGroupApp.getClientUser().getUser();
        }
        topNotiveTextview.setText("可用积分 " + user.getPoints());
        topNotiveTextview.setContentDescription("可用积分," + user.getPoints());
        // The first load uses the same clause as the coupon tab (way = 0).
        filterClause = "{alias}.way = 0 and {alias}.vs = 1";
        loadCommodities();
    }

    /**
     * Renders one row per list entry, either a commodity or an exchange log depending on the outer
     * `exchangeMode`. Entries must match the current mode, or the cast in getView throws a
     * ClassCastException.
     */
    public class IntegralListAdapter extends BaseAdapter {
        private Context context;
        private List items;
        private LayoutInflater inflater;

        class ViewHolder {
            public TextView titleView;
            public TextView infoView;
            public Button actionButton;
        }

        public IntegralListAdapter(Context context, List items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * A null list is treated as empty rather than failing.
         */
        public int getCount() {
            return this.items != null ? this.items.size() : 0;
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            SpannableStringBuilder s;
            // Once the list holds at least 20 items and its last row is drawn, push-to-load-more
            // is turned off. This cast requires the context to be a PagedListActivity.
            if (this.items.size() >= 20 && position == this.items.size() - 1) {
                ((PagedListActivity) this.context).disablePushLoadMore();
            }

            IntegralListAdapter.ViewHolder viewHolder;
            // The child views are found once per inflated row and kept in the tag, so recycled
            // rows skip the lookups.
            if (convertView == null) {
                viewHolder = new IntegralListAdapter.ViewHolder();
                convertView = this.inflater.inflate(R.layout.list_activity_main_item_view, parent, false);
                viewHolder.titleView = (TextView) convertView.findViewById(2131297163);
                viewHolder.infoView = (TextView) convertView.findViewById(2131297159);
                viewHolder.actionButton = (Button) convertView.findViewById(2131297160);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (IntegralListAdapter.ViewHolder) convertView.getTag();
            }
            // A null entry leaves the row as it was inflated or recycled, with no binding.
            if (this.items.get(position) == null) {
                return convertView;
            }
            if (exchangeMode == 0) {
                String message = "";
                final CommodityIntegral commodity = (CommodityIntegral) this.items.get(position);
                String title = commodity.getTitle();
                // Rows are recycled, so every commodity row first resets the enabled styling that
                // an expired row or a log row may have changed.
                viewHolder.actionButton.setTextColor(getResources().getColor(R.color.theme_bg_color));
                viewHolder.actionButton.setBackgroundResource(R.drawable.bg_chat_exchange_text);
                viewHolder.titleView.setTextAppearance(this.context, R.style.common_text_style_3);
                viewHolder.infoView.setTextColor(getResources().getColor(R.color.theme_text_red));
                if (commodity.getStatus() == CommodityIntegralStatus.PAST) {//已经过期
                    // An expired commodity counts as sold out when it had no copies or all were
                    // taken; copies 10 and convertCopies 10 gives the "（兑完了）" title, while copies
                    // 10 and convertCopies 4 only reports expiry.
                    if (commodity.getCopies() == 0 || commodity.getCopies() == commodity.getConvertCopies()) {
                        title += "（兑完了）";
                        message = "此商品已经被兑换完了，下次早点来吧！";
                    } else {
                        message = "此商品已经过期了，下次早点来吧！";
                    }
                    viewHolder.titleView.setTextColor(getResources().getColor(R.color.theme_text_red));
                    viewHolder.actionButton.setTextColor(getResources().getColor(R.color.theme_text_color));
                    viewHolder.actionButton.setBackgroundResource(R.drawable.bg_chat_disable_text);
                }
                viewHolder.titleView.setText(title);
                // With integral 500 and 3 copies exchanged the text is "兑换需要500积分 已兑换3份", and the
                // digits 5, 0, 0 and 3 are coloured.
                s = this.highlightDigits(String.format("兑换需要%s积分 已兑换%s份", commodity.getIntegral(), commodity.getConvertCopies()));
                viewHolder.infoView.setText(s);
                viewHolder.actionButton.setText("兑换");
                // Clears the spoken label a recycled log row may have set on the button.
                viewHolder.actionButton.setContentDescription(null);

                // An empty message lets the click open the details; a non-empty one only shows the
                // warning.
                final String shownMessage = message;
                viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openExchange(shownMessage, commodity);
                    }
                });
                final String finalMessage = message;
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openExchange(finalMessage, commodity);
                    }
                });
            } else {
                final ExchangeLog exchangeLog = (ExchangeLog) this.items.get(position);
                viewHolder.titleView.setText(exchangeLog.getCommodityIntegral().getTitle());
                viewHolder.infoView.setText(GroupUtils.formatDateTime(exchangeLog.getCdate()));
                // The button shows the points spent, e.g. 500 becomes "-500积分"; the next line
                // turns the minus into the spoken word.
                viewHolder.actionButton.setText("-" + exchangeLog.getCommodityIntegral().getIntegral() + "积分");
                //辅助功能
                viewHolder.actionButton.setContentDescription(viewHolder.actionButton.getText().toString().replace("-", "减"));

                viewHolder.actionButton.setTextColor(getResources().getColor(R.color.theme_text_green));
                // Removes the background and button listener a recycled commodity row may have
                // left; only the whole row stays clickable.
                viewHolder.actionButton.setBackground(null);
                viewHolder.actionButton.setOnClickListener(null);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent exchange = new Intent(MallMainShowActivity.this, MallCashingDetailsActivity.class);
                        exchange.putExtra("integral", exchangeLog);
                        exchange.putExtra("exchange_type", 1); //兑换记录
                        // Using 306 means a successful return from the details reloads the list
                        // through onActivityResult.
                        startActivityForResult(exchange, 306);
                    }
                });
            }
            return convertView;
        }

        /**
         * Non-empty `message` marks an expired or sold-out commodity: the user gets a warning and
         * no screen opens. Otherwise the details open with type 0 and request code 306.
         */
        private void openExchange(String message, final CommodityIntegral commodity) {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showWarning(message);
                return;
            }
            Intent exchange = new Intent(MallMainShowActivity.this, MallCashingDetailsActivity.class);
            exchange.putExtra("integral", commodity);
            exchange.putExtra("exchange_type", 0); //兑换商品
            startActivityForResult(exchange, 306);
        }

        /**
         * Colours each digit character separately, one span per character; Character.isDigit also
         * matches non-ASCII digits.
         */
        private SpannableStringBuilder highlightDigits(String text) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);

            for (int i = 0; i < text.length(); ++i) {
                char ch = text.charAt(i);
                if (Character.isDigit(ch)) {
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_text_green)), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            return builder;
        }
    }
}
