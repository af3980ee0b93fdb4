/*
 * Lists adverts by their HTML titles and routes taps by advert style. Style 0 opens the thread for
 * the advert's tid, style 1 opens the link taken from the title HTML, and any other style does
 * nothing.
 */
package com.evlelix.group.common.adapter;

import android.support.design.R;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.forum.entity.Advert;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;

import java.util.List;

public class AdvertAdapter extends BaseQuickAdapter<Advert, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public AdvertAdapter(List<Advert> datas) {
        super(2131427497, datas);
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, Advert item) {
        TextView textView = helper.getView(R.id.title);
        // The title is rendered from HTML, and its plain text becomes the row's accessibility
        // description.
        textView.setText(Html.fromHtml(item.getTitle()));
        helper.itemView.setContentDescription(textView.getText().toString());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Advert advert = (Advert)adapter.getItem(position);
        switch(advert.getStyle()) {
        case 0:
            ThemeContentActivity.start(mContext, advert.getTid(), advert.getTitle());
            break;
        case 1:
            GroupUtils.openUrl(mContext, GroupUtils.extractHref(advert.getTitle()));
            break;
        }
    }
}
