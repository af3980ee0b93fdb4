/*
 * Accumulates a list of items along with the Pagination of the page most recently added. append
 * adds a later page's items and adopts its pagination, while setItems replaces the contents but
 * leaves the pagination alone.
 */
package com.evlelix.group.modules.personalcenter.data;

import com.mm.response.Pagination;

import java.util.ArrayList;
import java.util.List;

public class Paginate<T> {
    private Pagination mPagination;
    /**
     * This list object is never replaced, so the reference returned by getItems reflects every
     * later clear, setItems and append.
     */
    private List<T> mItems = new ArrayList<>();

    public void clear() {
        mItems.clear();
        // After clear the pagination is a new Pagination, whereas a freshly constructed Paginate
        // starts with null pagination.
        mPagination = new Pagination();
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setItems(List<T> items) {
        mItems.clear();
        mItems.addAll(items);
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public void append(Paginate<T> paginate) {
        mPagination = paginate.getPagination();
        mItems.addAll(paginate.getItems());
    }

    public Pagination getPagination() {
        return mPagination;
    }

    public void setPagination(Pagination pagination) {
        mPagination = pagination;
    }
}
