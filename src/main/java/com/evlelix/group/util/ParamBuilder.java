/*
 * Collects request parameters as string values in a mutable map through chained put calls.
 */
package com.evlelix.group.util;

import java.util.HashMap;

public class ParamBuilder {
    private HashMap<String, String> params = new HashMap<>();

    public ParamBuilder put(String key, Object value) {
        // Null values are skipped, so the key stays absent from the map.
        if (value == null) {
            return this;
        }
        // Every branch gives the same text as String.valueOf(value), e.g. 5L becomes "5".
        if (value instanceof Integer) {
            params.put(key, String.valueOf((int)value));
        } else if (value instanceof Boolean) {
            params.put(key, String.valueOf((boolean)value));
        } else if (value instanceof Long) {
            params.put(key, String.valueOf((long)value));
        }else {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * Returns the live map, so later puts also change a map already handed out.
     */
    public HashMap<String, String> getParams() {
        return params;
    }
}
