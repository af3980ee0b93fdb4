/*
 * Lets a date-part list report a picked value and its step to its host.
 */
package com.evlelix.group.modules.personalcenter.birth;

public interface BirthPickerCallback {
    void onValueSelected(int value);
    void onStepChanged(int step);
}
