/*
 * Listener that receives a selected int value, and an int state on resume.
 */
package com.evlelix.group.modules.personalcenter.birth;

public interface SelectBirthCallback {
    void selected(int value);

    void onResume(int state);
}
