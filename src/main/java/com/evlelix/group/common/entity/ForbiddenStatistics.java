/*
 * Lombok @Data holder of a count and a total of days.
 */
package com.evlelix.group.common.entity;

import lombok.Data;

@Data
public class ForbiddenStatistics {
    private int count;
    private int totalDays;
}
