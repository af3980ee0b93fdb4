package com.mm.response;

import java.util.List;

/**
 * An answer that carries one page of a list: {code, result, userStatus, items, page, extraData}.
 */
public class QueryResponse<T> extends ApiResponse {

    private List<T> items;

    private Pagination page;

    /**
     * Any further data of the query (e.g. statistics), left as Gson parsed it.
     */
    private Object extraData;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public Pagination getPage() {
        return page;
    }

    public Object getExtraData() {
        return extraData;
    }
}
