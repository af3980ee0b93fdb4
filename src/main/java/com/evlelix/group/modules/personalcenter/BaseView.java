/*
 * Generic view contract that receives its presenter of type T through a setter.
 */
package com.evlelix.group.modules.personalcenter;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
