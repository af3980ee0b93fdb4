/*
 * Binds each BaseListItem's item text to the title view and its description to the desc view.
 */
package com.evlelix.group.common.adapter;

import android.support.design.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elvator.forum.entity.BaseListItem;
import com.elvator.support.Fusion;

import java.util.List;

public class BaseListAdapter extends BaseQuickAdapter<BaseListItem, BaseViewHolder> {

    public BaseListAdapter(List<BaseListItem> datas) {
        super(2131427539, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseListItem item) {
        // The last call passes true only for a non-empty description, so the desc view is visible
        // only when there is text to show.
        helper.setText(R.id.title, item.getItem())
        .setText(com.evlelix.group.R.id.desc, item.getDescription())
        .setGone(com.evlelix.group.R.id.desc, !Fusion.isEmpty(item.getDescription()));
    }
}
