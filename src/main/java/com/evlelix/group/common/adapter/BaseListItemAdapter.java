/*
 * Shows a list of BaseListItem entries in a RecyclerView, one text row per entry, and reports row
 * taps to an optional ItemClickListener. Rows are inflated once in onCreateViewHolder and filled
 * again in onBindViewHolder as they scroll into view.
 */
package com.evlelix.group.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvator.forum.entity.BaseListItem;
import com.evlelix.group.R;

import java.util.List;

public class BaseListItemAdapter extends RecyclerView.Adapter<BaseListItemAdapter.ItemViewHolder> {

    /**
     * The caller's list is stored as is, not copied, so later changes to it show up once the
     * adapter is notified.
     */
    private List<BaseListItem> items;
    private LayoutInflater inflater;
    private ItemClickListener listener;

    public BaseListItemAdapter(Context context, List<BaseListItem> list, ItemClickListener listener) {
        this.items = list;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // The item and position are captured when the row is bound, so a tap reports the entry the
        // row showed at that moment.
        final BaseListItem item = items.get(position);

        holder.titleView.setText(items.get(position).getItem());
        holder.itemView.setOnClickListener(v -> {
            // A null listener is allowed, and taps are then ignored.
            if (BaseListItemAdapter.this.listener != null) {
                BaseListItemAdapter.this.listener.onItemClick(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false as the third argument keeps the row out of the parent, because
        // RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.seminar_detail_item_layout, parent, false);

        ItemViewHolder holder = new ItemViewHolder(view);
        // The text view is looked up once per holder so that each bind can reuse it.
        holder.titleView = (TextView) view.findViewById(R.id.text1);

        return holder;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(BaseListItem item, int index);
    }
}
