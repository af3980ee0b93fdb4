/*
 * Fills a grid with square images, one per Option, reusing cells through a holder stored in the
 * view tag. Each image is requested at a third of the screen width after subtracting 4 dp. The
 * item list must be non-null while the grid is shown, because getCount reads its size directly.
 */
package com.evlelix.group.modules.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evlelix.group.R;
import com.evlelix.group.modules.job.common.ImageLoader;
import com.evlelix.group.modules.job.common.ScreenUtils;
import com.evlelix.group.modules.job.callback.Option;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private List<Option> items;

    private Context context;

    private int itemSize;

    public PhotoGridAdapter(Context context, List<Option> items) {
        this.items = items;
        this.context = context;
        // With a 1080 px wide screen at density 3, 4 dp is 12 px, so each cell is (1080 - 12) / 3
        // = 356 px.
        itemSize = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 4.0F)) / 3;
    }

    public void setItems(List<Option> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridHolder holder;
        View rowView = convertView;
        // A fresh cell is inflated and its views are cached in a holder tag; a recycled cell
        // reuses that holder.
        if (convertView == null) {
            holder = new PhotoGridHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.item_photoview, null);

            holder.imageView = (ImageView) rowView.findViewById(R.id.imageGrid);
            holder.divider = rowView.findViewById(R.id.divider);
            holder.frame = (FrameLayout) rowView.findViewById(R.id.frame);
            rowView.setTag(holder);
        } else {
            holder = (PhotoGridHolder) convertView.getTag();
        }
        // The placeholder is reset before loading so a recycled cell does not show its previous
        // photo.
        holder.imageView.setImageResource(R.drawable.uploading);
        Option item = getItem(position);

        ImageLoader.getInstance().display(item.getValue(), holder.imageView, itemSize, itemSize);

        // The option's label becomes the cell's accessibility description.
        rowView.setContentDescription(item.getLabel());
        return rowView;
    }

    @Override
    public Option getItem(int position) {
        // Returns null for an empty list; the grid asks for items only at positions below
        // getCount, so getView does not reach this case.
        if (items == null || items.size() == 0) return null;

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return position;
    }

    private class PhotoGridHolder {
        private ImageView imageView;
        private View divider;
        private FrameLayout frame;
    }
}
