/*
 * Shows the user's shipping addresses in a list backed by a ReceiptAddressPresenter. Page 1 is
 * requested in initViews. A ShopUserAddressEvent is handed to the presenter, which updates or
 * removes the matching row. Tapping a row opens FillAddress with that address, and the add button
 * opens it with no address. The view fields are filled by ReceiptAddress_ViewBinding.
 */
package com.evlelix.group.modules.personalcenter.receiptaddress;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.group.entity.ShopUserAddress;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.event2.ShopUserAddressEvent;

/**
 * 收货地址
 */

public class ReceiptAddress extends RecycleActivity {

    //返回图标
    ImageView commonToolbarIcon;

    //标题文字
    TextView commonToolbarTitle;

    //顶部导航砸
    Toolbar commonToolbar;


    // 添加新地址
    Button operationPublish;

    //布局
    LinearLayout searchButtonLinearlayout;

    private ReceiptAddressPresenter presenter;

    @Override
    public BaseListPresenter createPresenter() {
        // Created once and kept; initViews and onEvent use the field directly, so it must be set
        // here before they run.
        if (presenter == null) {
            presenter = new ReceiptAddressPresenter(this, this);
        }
        return presenter;
    }

    @Override
    protected void initConfig(BaseActivity.ActivityConfig config) {
        super.setEventEnabled(true);
        super.initConfig(config);
        // Registers ShopUserAddressEvent, the one event type onEvent acts on, after the base
        // configuration has been applied.
        ensureProvider(ShopUserAddressEvent.class);
    }

    @Override
    public void onEvent(Object object) {
        // Any other event object is ignored.
        if (object instanceof ShopUserAddressEvent) {
            ShopUserAddressEvent event = (ShopUserAddressEvent) object;
            presenter.updateAddress(event);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.receipt_address;
    }

    //页面初始化
    @Override
    protected void initViews() {
        super.initViews();
        // Hides the inherited search bar and more icon, and turns the publish button into the
        // add-address action.
        searchButtonLinearlayout.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        operationPublish.setVisibility(View.VISIBLE);
        operationPublish.setText("添加新地址");
        // Requests the first page as soon as the views are ready.
        presenter.loadPage(1);
    }

    @Override
    public String getToolbarTitle() {
        return "收货地址";
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void refresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        return (adapter, view, position) -> {
            ShopUserAddress address = (ShopUserAddress) adapter.getItem(position);
            // A tap on a position with no item does nothing.
            if (address == null) return;
            Intent intent = new Intent(this, FillAddress.class);
            // Passes the tapped address under the key user_address; fillInReceiptAddress starts
            // the same screen without this extra.
            intent.putExtra("user_address", address);
            startActivity(intent);
        };
    }

    /**
     * 添加收货地址
     */
    public void fillInReceiptAddress() {
        // 跳转到地址填写界面
        startActivity(new Intent(this, FillAddress.class));
    }
}
