/*
 * Wraps a Paginate with its creation time and the search text it belongs to, so a caller can tell
 * whether cached results must be reloaded. isDirty is true when the list is null or empty, or when
 * it is older than validSeconds. A validSeconds of zero or less means a non-empty list never
 * becomes dirty.
 */
package com.evlelix.group.modules.personalcenter.data;

public class PaginateWithTimestamp<T> {
    private final int mValidSeconds;
    private final Paginate<T> mPaginate;
    private final String mSearchText;
    private long mTimestamp = 0;

    public PaginateWithTimestamp(Paginate<T> paginate,
                                 int validSeconds,
                                 String searchText) {
        mTimestamp = System.currentTimeMillis();
        mPaginate = paginate;
        mValidSeconds = validSeconds;
        mSearchText = searchText;
    }

    public Paginate<T> getPaginate() {
        return mPaginate;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }

    public String getSearchText() {
        return mSearchText;
    }

    public boolean isDirty() {
        boolean dirty = isEmpty();

        if (!dirty && mValidSeconds > 0) {
            // Integer division truncates, so with validSeconds 60 an age of 60999 ms counts as 60
            // seconds and is still valid. At 61000 ms it counts as 61, which exceeds 60, so the
            // list is dirty.
            long seconds = (System.currentTimeMillis() - mTimestamp) / 1000;

            dirty = (seconds > mValidSeconds);
        }

        return dirty;
    }

    public boolean isEmpty() {
        return mPaginate == null || mPaginate.isEmpty();
    }

    public void append(Paginate<T> paginate) {
        mPaginate.append(paginate);
    }
}
