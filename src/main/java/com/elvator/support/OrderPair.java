package com.elvator.support;

/**
 * The order JSON of list queries.
 */
public class OrderPair {

    /**
     * Newest first: {"field" :"cdate" , "direction":1}.
     */
    public static String cdateDesc() {
        return CriteriaUtil.orderByRule("cdate", 1);
    }
}
