package com.elvator.forum.entity;

import com.evlelix.group.DMGroupApp;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of a pick list: the text shown (item), an optional line under it (description), the
 * value it stands for (entity) and an id the list's callback switches on (itemId).
 */
@Getter
@Setter
public class BaseListItem {

    private int itemId;

    private String item;

    private String description;

    private Object entity;

    public BaseListItem(String item, Object entity) {
        this.item = item;
        this.entity = entity;
    }

    /**
     * A row whose id is a string resource and whose text is that string.
     */
    public BaseListItem(int resId) {
        this(resId, DMGroupApp.getContext().getString(resId), null);
    }

    public BaseListItem(int itemId, String item, String description) {
        this.itemId = itemId;
        this.item = item;
        this.description = description;
    }
}
