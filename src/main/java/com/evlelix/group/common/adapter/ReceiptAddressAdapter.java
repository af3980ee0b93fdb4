/*
 * Lists the user's shipping addresses, each with a default marker, an edit button and a delete
 * button. Tapping the marker of an address that is not yet the default sends a request. On success
 * every address's flag is reset so that only this one is marked. Edit opens the address form with
 * the item attached. Delete asks for confirmation, sends state 0 for the address id, and removes
 * the row once the server reports success.
 */
package com.evlelix.group.common.adapter;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.group.entity.ShopUserAddress;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.personalcenter.receiptaddress.FillAddress;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;

import java.util.List;

//收货地址
public class ReceiptAddressAdapter extends BaseQuickAdapter<ShopUserAddress, BaseViewHolder> {

    public ReceiptAddressAdapter(List<ShopUserAddress> datas) {
        super(R.layout.activity_receipt_content_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopUserAddress item) {
        // The position is captured at bind time and used later by the delete callback to remove
        // the row.
        int position = helper.getAdapterPosition();

        TextView tvName = (TextView) helper.getView(R.id.tvName);
        TextView tvPhoneNumber = (TextView) helper.getView(R.id.tvPhoneNumber);
        TextView tvAddress = (TextView) helper.getView(R.id.tvAddress);
        ImageView imgDefaultAddr = (ImageView) helper.getView(R.id.imgDefaultAddr);
        TextView tvEdit = (TextView) helper.getView(R.id.tvEdit);
        TextView tvDel = (TextView) helper.getView(R.id.tvDel);

        tvName.setText(item.getName());
        tvPhoneNumber.setText(item.getTel());
        tvAddress.setText(item.getAddressInfo() + " " + item.getParticula());

        // The approve flag drives both the checkbox icon and its spoken text.
        imgDefaultAddr.setBackgroundResource(
                (item.isApprove() ? R.mipmap.dm_cb_xz_red_x : R.mipmap.dm_cb_ico_default_nar));
        imgDefaultAddr.setContentDescription(
                (item.isApprove() ? "默认收货地址，已选中" : "默认收货地址，未选中")
        );

        imgDefaultAddr.setOnClickListener(v -> {
            // Tapping the current default only shows a warning and sends no request.
            if (item.isApprove()) {
                ToastUtils.showWarning("已经是默认地址了！");
                return;
            }

            setDefaultAddress(item.getId(), item, position);

        });

        tvEdit.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, FillAddress.class);
            intent.putExtra("user_address", item);
            mContext.startActivity(intent);
        });

        tvDel.setOnClickListener((v) -> {
            DMAlertDialog.Builder builder=DMAlertDialog.Builder.create(mContext);
            builder.setContent("确定要删除该地址吗?");
            builder.setLeftButton("删除",()->this.deleteAddress(item.getId(), position));
            builder.build().show();
        });
    }

    private void setDefaultAddress(int id, ShopUserAddress item, int position) {
        // The request body carries the default flag; the local flags change only when the server
        // accepts it, and then every other address is cleared and the list is redrawn.
        item.setApprove(true);
        // The flag is true only while the body is serialized, so a failed request leaves the local
        // list unchanged.
        String body = JSON.toJSONString(item);
        item.setApprove(false);
        HttpMethods.getInstance().setDefaultAddress(
                new ResponseSubscriber<DataResponse<ShopUserAddress>>(mContext) {
                    @Override
                    public void onNext(DataResponse<ShopUserAddress> response) {
                        // A null or non-200 response is left to the base subscriber's handling,
                        // and no flags change.
                        if (response == null || response.getCode() != 200) {
                            super.onNext(response);
                            return;
                        }
                        for (ShopUserAddress address : ReceiptAddressAdapter.this.getData()) {
                            // The comparison is by reference, so exactly the tapped object ends up
                            // flagged as the default and all others are cleared.
                            address.setApprove(address == item);
                        }
                        ReceiptAddressAdapter.this.notifyDataSetChanged();
                        ToastUtils.showError("设为默认地址成功！");
                    }
                },
                body,
                id
        );
    }

    private void deleteAddress(int id, int position) {
        // Sends state 0 for this id. The row is removed only in `onSuccess`, at the position
        // captured when the row was bound.
        HttpMethods.getInstance().setUserAddressState(
                new ResponseSubscriber<ApiResponse>(mContext) {
                    @Override
                    protected void onSuccess(ApiResponse response) {
                        ToastUtils.showError("删除成功！");
                        ReceiptAddressAdapter.this.remove(position);
                    }
                },
                0,
                id);
    }

}
