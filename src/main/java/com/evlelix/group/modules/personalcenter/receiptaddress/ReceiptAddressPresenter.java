/*
 * Loads the user's shipping addresses from the server into a ReceiptAddressAdapter and patches the
 * list when an address changes elsewhere. loadPage subscribes to queryUserAddresses for the given
 * page, hands a successful response to handleResponse, and reports the outcome through
 * onLoadResult. updateAddress finds the row whose id matches an event and either removes it or
 * replaces it.
 */
package com.evlelix.group.modules.personalcenter.receiptaddress;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.group.entity.ShopUserAddress;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.ReceiptAddressAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.event2.ShopUserAddressEvent;
import com.mm.response.QueryResponse;

import java.util.List;

public class ReceiptAddressPresenter extends BaseListPresenter {

    private Activity activity;

    public ReceiptAddressPresenter(Activity activity, RefreshView refreshView) {
        super(refreshView);
        this.activity = activity;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            // Built with no data; rows arrive later when a load succeeds.
            adapter = new ReceiptAddressAdapter(null);
        }
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        HttpMethods.getInstance().queryUserAddresses(new ResponseSubscriber<QueryResponse<ShopUserAddress>>(activity) {
            @Override
            protected void onSuccess(QueryResponse<ShopUserAddress> response) {
                super.onSuccess(response);
                handleResponse(response);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Success is reported when the stream completes, not once per response; onError
                // reports failure for the same page instead.
                onLoadResult(true, page);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onLoadResult(false, page);
            }
        }, page, null, null);
    }

    public void updateAddress(ShopUserAddressEvent event) {
        List<ShopUserAddress> addressList = adapter.getData();
        for (int i = 0; i < addressList.size(); i++) {
            ShopUserAddress address = addressList.get(i);
            // Only the first row with a matching id is changed; the break ends the scan, so the
            // index is not reused after remove shifts the list. An id with no match leaves the
            // list untouched.
            if (address.getId() == event.getId()) {
                if (event.isDelete()) {
                    adapter.remove(i);
                } else {
                    adapter.setData(i, event.getUserAddress());
                }
                break;
            }
        }
    }
}
