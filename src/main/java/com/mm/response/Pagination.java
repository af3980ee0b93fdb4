package com.mm.response;

/**
 * The "page" part of a QueryResponse: {page, pageSize, total, hasNext, hasPrev, todayNewCount, excess}.
 */
public class Pagination {

    private int page;

    private int pageSize;

    private int total;

    private boolean hasNext;

    private boolean hasPrev;

    private int todayNewCount;

    /**
     * A further number some queries send (Gson parses it to a Double).
     */
    private Object excess;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setHasPrev(boolean hasPrev) {
        this.hasPrev = hasPrev;
    }

    public int getTodayNewCount() {
        return todayNewCount;
    }

    public Object getExcess() {
        return excess;
    }
}
