/*
 * Wraps one loaded page list with the query it was fetched for and the time it was built, so a
 * caller can check isExpired before reusing it and can grow it with appendPage.
 */
package com.evlelix.group.modules.personalcenter.api;

public class ExpiringPageCache<T> {
    private final int ttlSeconds;
    private final PagedList<T> page;
    private final String query;

    public ExpiringPageCache(PagedList<T> page, int ttlSeconds, String query) {
        this.page = page;
        this.ttlSeconds = ttlSeconds;
        this.query = query;
    }

    /**
     * This 0 is set before the initializer block below runs, because Java runs field initializers
     * and instance blocks in source order. If the block were moved above this line, the 0 would
     * overwrite the timestamp.
     */
    private long createdAt = 0;

    {
        createdAt = System.currentTimeMillis();
    }

    public PagedList<T> getPage() {
        return page;
    }

    public String getQuery() {
        return query;
    }

    public boolean isExpired() {
        // An empty or missing page counts as expired whatever the ttl is.
        if (isEmpty()) {
            return true;
        }

        if (ttlSeconds > 0) {
            long now = System.currentTimeMillis();
            // This is whole seconds by integer division. With a ttl of 15, 15.9 s elapsed gives 15
            // and is still fresh, while 16 s expires. A ttl of zero or less never expires by time.
            long differ = (now - createdAt) / 1000L;
            return differ > ttlSeconds;
        } else {
            return false;
        }
    }

    public boolean isEmpty() {
        return page == null || page.isEmpty();
    }

    public void appendPage(PagedList<T> pagedList) {
        page.appendPage(pagedList);
    }
}
