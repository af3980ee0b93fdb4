/*
 * Collects items across successive server pages and keeps only the pagination of the last page
 * appended. Callers read that pagination to choose the next page number.
 */
package com.evlelix.group.modules.personalcenter.api;

import com.mm.response.Pagination;

import java.util.ArrayList;
import java.util.List;

public class PagedList<T> {
    /**
     * getItems returns this list itself, not a copy.
     */
    private List<T> items = new ArrayList<>();
    /**
     * This is null until reset, setPagination or appendPage sets it. isEmpty looks only at items,
     * never at this.
     */
    private Pagination pagination;

    public void reset() {
        items.clear();
        pagination = new Pagination();
    }

    public List<T> getItems() {
        return items;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void appendPage(PagedList<T> pagedList) {
        this.pagination = pagedList.getPagination();
        this.items.addAll(pagedList.getItems());
    }

    public void setPagination(Pagination pagination1) {
        this.pagination = pagination1;
    }
}
