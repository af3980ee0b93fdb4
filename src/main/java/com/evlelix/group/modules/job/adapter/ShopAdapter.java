/*
 * Renders Shop entities as rows of the item_shop_group layout, showing the name, an address line
 * and a flag description. Row clicks are reported through an ItemClickListener with the clicked
 * position and shop. The list comes in through setShops and is read both at bind time and at click
 * time.
 */
package com.evlelix.group.modules.job.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvator.group.entity.Shop;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.callback.ItemClickListener;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopHolder> {

  private final Context context;
  private List<Shop> shops;
  private ItemClickListener listener;


  public ShopAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getItemCount() {
    return GroupUtils.getSize(shops);
  }

  @Override
  public void onBindViewHolder(ShopHolder holder, int position) {
    Shop intention = shops.get(position);
    holder.nameView.setText(intention.getName());
    // The address line is the label, then the province and city joined by GroupUtils.joinWithDash,
    // then the street address when present, appended with no separator.
    StringBuilder sb = new StringBuilder();
    sb.append("公司地址：");
    sb.append(GroupUtils.joinWithDash(intention.getProvince(), intention.getCity()));
    if (intention.getAddress() != null) {
      sb.append(intention.getAddress());
    }
    holder.addressView.setText(sb.toString());
    // Any exception while reading the flag, such as a null flag object, is logged and leaves the
    // flag view empty so the rest of the row still binds.
    try {
      holder.flagView.setText(intention.getFlag().getDescription());
    } catch (Exception e) {
      e.printStackTrace();
      holder.flagView.setText("");
    }
  }

  @Override
  public ShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ShopHolder(
        LayoutInflater.from(context).inflate(R.layout.item_shop_group, parent, false));
  }

  public void setShops(List<Shop> items) {
    this.shops = items;
  }

  class ShopHolder extends RecyclerView.ViewHolder {

    public TextView nameView, addressView, flagView;

    public ShopHolder(View itemView) {
      super(itemView);

      // Name and address reuse the titleView and locationView ids, the same ids the recruitment
      // rows look up.
      nameView = itemView.findViewById(R.id.titleView);
      addressView = itemView.findViewById(R.id.locationView);
      flagView = itemView.findViewById(R.id.flagView);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
              listener.onItemClick(position, shops.get(position));
            }
          }
        }
      });
    }
  }

  public void setListener(ItemClickListener listener) {
    this.listener = listener;
  }
}
