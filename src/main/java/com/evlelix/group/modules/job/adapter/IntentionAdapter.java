/*
 * Lists Intention records with a title and an info line of salary and location, and when
 * showStatus is set, a status text in place of the photo. Binding the last row of a list with 20
 * or more entries calls unbindLoadMore on the hosting ListRecommandActivity. In that case the
 * context must be that activity. Items come from setItems, and addItems appends to that same list.
 * Row taps report the position and the intention to the optional listener.
 */
package com.evlelix.group.modules.job.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvator.group.entity.Intention;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.ListRecommandActivity;
import com.evlelix.group.modules.job.callback.ItemClickListener;

import java.util.List;

/**
 * Intention RecyclerView Adapter
 */
public class IntentionAdapter extends RecyclerView.Adapter<IntentionAdapter.IntentionHolder> {
    private List<Intention> items;
    private final Context context;
    private final boolean showStatus;
    private ItemClickListener listener;

    public IntentionAdapter(Context context, boolean showStatus) {
        this.context = context;
        this.showStatus = showStatus;
    }

    @Override
    public int getItemCount() {
        return GroupUtils.getSize(items);
    }


    @Override
    public void onBindViewHolder(IntentionHolder holder, final int position) {

        // last item of a list with at least 20 entries reached
        if (items != null) {
            // With 20 items, binding position 19 triggers the call; a list of 19 never does. The
            // cast requires the constructor's context to be a ListRecommandActivity whenever the
            // list can reach that size.
            if (items.size() >= 20){
                if (position == items.size() -1){
                    ((ListRecommandActivity)context).unbindLoadMore();
                }
            }
        }
        Intention intention = items.get(position);
        holder.titleView.setText(intention.getTitle().getDescription());

        StringBuilder builder = new StringBuilder();
        // The salary part is skipped when there is no salary, while the location part is always
        // appended, so the info line then starts with the leading space of the location label.
        if (intention.getSalary() != null) {
            builder.append("期望月薪：").append(intention.getSalary().getDescription());
        }
        builder.append(" 期望工作地点：").append(GroupUtils.joinWithDash(intention.getProvince(), intention.getCity()));
        holder.infoView.setText(builder.toString());

        // Status mode hides the photo and uses the status view; otherwise the status view is
        // hidden and the photo keeps its layout visibility.
        if (showStatus) {
            holder.photoView.setVisibility(View.GONE);

            // The status text is set when a status is present, and cleared otherwise.
            if (intention.getStatus() != null) {
                holder.statusView.setText(intention.getStatus().getDescription());
            } else {
                holder.statusView.setText("");
            }
        } else {
            holder.statusView.setVisibility(View.GONE);
        }
    }

    public void setItems(List<Intention> items) {
        this.items = items;
    }

    @Override
    public IntentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntentionHolder(LayoutInflater.from(context).inflate(R.layout.item_my_intention, parent, false));
    }

    /**
     * Appends to the list given to setItems, which therefore has to be set first; the caller is
     * responsible for notifying the adapter afterwards.
     */
    public void addItems(List<Intention> list) {
        items.addAll(list);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    class IntentionHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView infoView;
        public TextView statusView;
        public ImageView photoView;

        public IntentionHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.textTitle);
            infoView = (TextView) view.findViewById(R.id.textInfo);
            // The status text lives in the layout's textSalary view.
            statusView = (TextView) view.findViewById(R.id.textSalary);
            photoView = (ImageView) view.findViewById(R.id.photoView);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position, items.get(position));
                        }
                    }
                }
            });
        }
    }
}
