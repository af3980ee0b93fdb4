/*
 * Shows option groups as cells with a cover image, a title and the number of options, and reports
 * taps with the position and group to the listener passed at construction. The cover is the value
 * of the group's first option, loaded at a fixed square size.
 */
package com.evlelix.group.modules.job.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.common.DensityUtils;
import com.evlelix.group.modules.job.common.ImageLoader;
import com.evlelix.group.modules.job.callback.ItemClickListener;
import com.evlelix.group.modules.job.callback.OptionGroup;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryHolder> {
    private List<OptionGroup> groups;

    private Context context;
    private ItemClickListener listener;

    private int imageSize;

    public CategoryAdapter(Context context, ItemClickListener listener, List<OptionGroup> groups) {
        this.groups = groups;
        this.context = context;
        this.listener = listener;

        // 90 dp converted once to pixels; at density 2.0 that gives 180, which is used for both
        // width and height of every cover request.
        imageSize = DensityUtils.dp2px(context, 90.0F);
    }

    @Override
    public int getItemCount() {
        return GroupUtils.getSize(groups);
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, final int position) {
        OptionGroup group = groups.get(position);
        // The placeholder is set first so a reused cell does not keep showing the previous group's
        // cover while the new one loads.
        holder.imageView.setImageResource(R.drawable.uploading);
        holder.titleView.setText(group.getTitle());
        // The count is the option list's size followed by a fixed unit suffix; a group with 12
        // options shows 12 plus that suffix.
        holder.countView.setText(group.getOptions().size() + "张");

        // Reads option 0, so each group is expected to hold at least one option.
        ImageLoader.getInstance().display(group.getOptions().get(0).getValue(), holder.imageView,
            imageSize, imageSize);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    class CategoryHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView countView;

        public CategoryHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageCover);
            titleView = (TextView) view.findViewById(R.id.textCategory);
            countView = (TextView) view.findViewById(R.id.textCount);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        // Taps on a cell whose position is being recomputed are ignored.
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position, groups.get(position));
                        }
                    }
                }
            });
        }
    }
}
