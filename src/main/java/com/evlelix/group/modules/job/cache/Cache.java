/*
 * Holds an in-memory list of items that carry an integer id. The list is created lazily on the
 * first add and supports lookup, replacement and removal by id. Updates and removals first find
 * the stored element through getTById and then act on that element, so a caller may pass a
 * different object that has the same id.
 */
package com.evlelix.group.modules.job.cache;

import com.elvator.group.entity.Bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Cache<T extends Bean> {
    private List<T> ts;

    public List<T> getTs() {
        return ts;
    }

    public void setTs(List<T> ts) {
        this.ts = ts;
    }

    public void addT(T t) {
        if (ts == null) {
            ts = new ArrayList<>();
        }
        // New items go in at index 0, so the most recently added item comes first.
        ts.add(0, t);
    }

    public void updateT(T t) {
        if (ts != null) {
            // Does nothing when no stored item has this id; the replacement takes the old item's
            // position.
            T temp = getTById(t.getId());
            if (temp != null) {
                int i = ts.indexOf(temp);
                ts.set(i, t);
            }
        }
    }

    public void removeT(T t) {
        if (ts != null) {
            T temp = getTById(t.getId());
            if (temp != null) {
                ts.remove(temp);
            }
        }
    }

    /**
     * Scans the list in order and returns the first item whose id matches, or null when the list
     * is unset or nothing matches.
     */
    public T getTById(int id) {
        if (ts != null) {
            Iterator<T> iterator = ts.iterator();
            while (iterator.hasNext()) {
                T t = iterator.next();
                if (id == t.getId()) {
                    return t;
                }
            }
        }
        return null;
    }
}
