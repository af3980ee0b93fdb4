/*
 * Declares two callbacks: one for cancelling a floor choice and one that delivers the chosen floor
 * number.
 */
package com.evlelix.group.modules.Forum.plate;

public interface FloorSelectListener {
    void onCancel();

    void onSelect(int floor);
}
