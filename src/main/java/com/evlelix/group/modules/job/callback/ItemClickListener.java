/*
 * Callback for a tapped list row, given its adapter position and bound entity.
 */
package com.evlelix.group.modules.job.callback;

public interface ItemClickListener {

  void onItemClick(int position, Object bean);
}
