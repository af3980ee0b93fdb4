/*
 * Binds each BaseListItem's text to the title view of a simple row layout.
 */
package com.evlelix.group.common.adapter;

import android.support.design.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.forum.entity.BaseListItem;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<BaseListItem, BaseViewHolder> {
    public ItemAdapter(List<BaseListItem> data) {
        // The layout is named with its full package because the imported R is the design
        // library's, and that R is the one that supplies R.id.title below.
        super(com.evlelix.group.R.layout.item_content, data);
    }

    @Override()
    protected void convert(BaseViewHolder helper, BaseListItem item) {
        helper.setText(R.id.title, item.getItem());
    }
}
