/*
 * Lets an area list report a pick and its level to its host.
 */
package com.evlelix.group.modules.personalcenter.area;

public interface AreaPickerCallback {
    void onAreaSelected(AreaItem area);
    void onStepChanged(int step);
}
