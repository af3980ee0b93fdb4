/*
 * Shows each BaseListItem's text in a single-text row using the library's quick adapter.
 */
package com.evlelix.group.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.forum.entity.BaseListItem;
import com.evlelix.group.R;

import java.util.List;

public class TopicOpAdapter extends BaseQuickAdapter<BaseListItem, BaseViewHolder> {
    public TopicOpAdapter(List<BaseListItem> data) {
        super(R.layout.vsuser_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseListItem item) {
        helper.setText(R.id.text, item.getItem());
    }
}
