/*
 * Callback that receives one string of user input.
 */
package com.evlelix.group.modules.job.entity;

public interface OnInputListener {
    void onInput(String input);
}
