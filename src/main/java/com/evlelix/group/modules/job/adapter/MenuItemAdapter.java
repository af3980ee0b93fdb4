/*
 * Renders a menu from MenuItem rows whose level doubles as the view type. Level 1 is a header with
 * a styled title, an optional subtitle taken from the key and an optional icon. Level 2 shows only
 * a left button and any other level only a right button, both from the same button layout.
 * setItemTypes rebuilds the list from a sequence of ints. refresh redraws after a short delay.
 * Clicks on a header row or on a row's visible button report the position and item.
 */
package com.evlelix.group.modules.job.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.callback.ItemClickListener;
import com.evlelix.group.modules.job.callback.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.ItemHolder> {
    private List<MenuItem> items;
    private final Context context;
    private ItemClickListener listener;

    /**
     * Created with the Looper of the thread that builds the adapter, which is where refresh posts
     * its redraw; building on the UI thread keeps notifyDataSetChanged there.
     */
    private Handler handler = new Handler();

    public MenuItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return GroupUtils.getSize(items);
    }

    @Override
    public int getItemViewType(int position) {
        // The level is returned as the view type, so onCreateViewHolder and ItemHolder can choose
        // the layout and views per level.
        return items.get(position).getLevel();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        MenuItem item = items.get(position);

        if (item.getLevel() == 1){
            holder.titleView.setText(item.getLabel());
            holder.titleView.setTextAppearance(context, R.style.MiniHeadTextStyle);
            // The key doubles as the subtitle and is shown only when non-empty; the visibility is
            // set both ways for reused rows.
            if (!TextUtils.isEmpty(item.getKey())) {
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(item.getKey());
            } else {
                holder.subtitleView.setVisibility(View.GONE);
            }

            holder.titleView.setContentDescription(item.getDescription());

            // The icon appears only for enabled items.
            if (item.isEnabled()) {
                holder.iconView.setVisibility(View.VISIBLE);
            } else {
                holder.iconView.setVisibility(View.GONE);
            }
        }else if (item.getLevel() == 2){
            holder.leftButton.setText(item.getLabel());
        } else{
            holder.rightButton.setText(item.getLabel());
        }
    }

    public void refresh(){
        // Each call posts its own redraw 100 ms later, so two quick calls cause two full rebinds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 100L);
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // Level 2 and every other level share the button layout; ItemHolder hides whichever button
        // the level does not use.
        if(viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_job_main, parent, false);
        }else if (viewType == 2){
            view = LayoutInflater.from(context).inflate(R.layout.item_job_applystatus, parent, false);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_job_applystatus, parent, false);
        }

        return new ItemHolder(view, viewType);
    }

    public List<MenuItem> getItems() {
        return items;
    }

    public void setItems(List<MenuItem> items) {
        this.items = items;
    }

    /**
     * Discards the current list and builds one MenuItem from each int, in argument order;
     * setItemTypes(1, 2) yields two items. Labels and other fields are filled later through
     * getItems.
     */
    public void setItemTypes(int ... itemTypes) {
        items = new ArrayList<>();
        for (int i = 0; i < itemTypes.length; i++) {
            MenuItem item = new MenuItem(itemTypes[i]);
            items.add(item);
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    public class ItemHolder extends RecyclerView.ViewHolder{
        public TextView titleView;
        public TextView subtitleView;

        public ImageView iconView;
        public Button leftButton;
        public Button rightButton;

        public ItemHolder(View view, int viewType) {
            super(view);

            // Header rows look up only the title, subtitle and icon, and button rows only the two
            // buttons. The unused fields stay null, which matches onBindViewHolder touching only
            // the fields of each level.
            if (viewType == 1) {
                titleView = (TextView) view.findViewById(R.id.textMiniTitle2);
                subtitleView = (TextView) view.findViewById(R.id.textMiniTitle3);
                iconView = (ImageView) view.findViewById(R.id.photoView);
            }else {
                leftButton = (Button) view.findViewById(R.id.btn1);
                rightButton = (Button) view.findViewById(R.id.btn2);
                // button rows take clicks only on their visible button
                if(viewType == 2) {
                    rightButton.setVisibility(View.GONE);
                    // The local view is reassigned so that the single listener registration below
                    // serves both the header row and the button rows.
                    view = leftButton;
                } else {
                    leftButton.setVisibility(View.GONE);
                    view = rightButton;
                }
            }


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A tap is reported only when a listener is set and the position is settled.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position, items.get(position));
                    }
                }
            });
        }
    }
}
