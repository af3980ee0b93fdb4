/*
 * Listener that receives the chosen AreaItem, and an int state on resume.
 */
package com.evlelix.group.modules.personalcenter.area;

public interface SelectAreaCallback {
    void areaSelected(AreaItem area);

    void onResume(int state);
}
