package com.elvator.support;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the criteria strings that list queries send, e.g. "({alias}.vs = 1 and {alias}.title like
 * '%a%')", and their order JSON. The server puts the entity's alias in place of {alias}.
 */
public class CriteriaUtil {

    /**
     * "{alias}.field = value". Booleans become 1 or 0; strings are quoted, with quotes doubled.
     */
    public static String eq(String field, Object value) {
        return "{alias}." + field + " = " + toValue(value);
    }

    /**
     * "{alias}.field like 'pattern'"; the caller puts the % wildcards in the pattern.
     */
    public static String like(String field, String pattern) {
        return "{alias}." + field + " like " + toValue(pattern);
    }

    public static String vsTrue() {
        return eq("vs", true);
    }

    /**
     * The terms joined with "and", in parentheses. Null and empty terms are left out.
     */
    public static String and(String... terms) {
        return join(" and ", terms);
    }

    /**
     * The terms joined with "or", in parentheses. Null and empty terms are left out.
     */
    public static String or(String... terms) {
        return join(" or ", terms);
    }

    /**
     * The order JSON, e.g. {"field" :"cdate" , "direction":1}; direction 1 is descending.
     */
    public static String orderByRule(String field, int direction) {
        return "{\"field\" :\"" + field + "\" , \"direction\":" + direction + "}";
    }

    private static String join(String op, String[] terms) {
        List<String> parts = new ArrayList<>();
        for (String term : terms) {
            if (!Fusion.isEmpty(term)) {
                parts.add(term);
            }
        }
        if (parts.isEmpty()) {
            return null;
        }
        if (parts.size() == 1) {
            return parts.get(0);
        }
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append(op);
            }
            sb.append(parts.get(i));
        }
        return sb.append(")").toString();
    }

    private static String toValue(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return String.valueOf(((Enum<?>) value).ordinal());
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }
}
