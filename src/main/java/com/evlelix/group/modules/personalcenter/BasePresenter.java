/*
 * Presenter contract with subscribe and unsubscribe hooks, neither taking arguments.
 */
package com.evlelix.group.modules.personalcenter;

public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
