/*
 * Supplies the cells of an emoji picker grid: one image cell for each emoji known to EmojiManager,
 * followed by a single delete-key cell. Images come from EmojiManager's shared bitmap cache.
 */
package com.evlelix.group.modules.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {

    private final List<EmojiManager.Emoji> emojis;
    private final Context context;

    public EmojiAdapter(Context context) {
        this.context = context;
        // Loaded once, from EmojiManager's cached list.
        this.emojis = EmojiManager.getEmojis(context);
    }

    @Override
    public int getCount() {
        // The extra position is the delete cell, so an empty emoji list still shows one cell.
        return emojis.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < emojis.size() ? emojis.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are 46 dp square; at density 2.0 that is 92 px.
        int size = Math.round(46 * context.getResources().getDisplayMetrics().density);
        if (position == emojis.size()) {
            // Always a new TextView; the instanceof check below keeps a recycled delete cell from
            // being reused as an emoji cell.
            TextView delete = new TextView(context);
            delete.setLayoutParams(new AbsListView.LayoutParams(size, size));
            delete.setGravity(Gravity.CENTER);
            delete.setText("\u232B");
            delete.setTextSize(24f);
            delete.setContentDescription("删除表情");
            return delete;
        }
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        imageView.setPadding(padding, padding, padding, padding);
        EmojiManager.Emoji emoji = emojis.get(position);
        Bitmap bitmap = EmojiManager.loadBitmap(context, emoji);
        imageView.setImageBitmap(bitmap);
        imageView.setContentDescription(emoji.getName());
        return imageView;
    }
}
