/*
 * Lets a list owner supply an item click listener and attach a list adapter.
 */
package com.evlelix.group.common.base;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * holds adapter
 */
public interface AdapterHost{

  public BaseQuickAdapter.OnItemClickListener getItemClickListener();

  public void bindAdapter(BaseQuickAdapter adapter);

}
