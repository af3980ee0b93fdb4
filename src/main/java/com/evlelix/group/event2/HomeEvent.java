/*
 * Event pairing a HomeType with two counters, total and todayTotal. Lombok supplies getters,
 * equality over all three fields, and toString. The no-arg constructor leaves the type null.
 */
package com.evlelix.group.event2;

import com.elvator.enumrate.HomeType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class HomeEvent {
    private HomeType homeType;
    private int total;
    private int todayTotal;

    public HomeEvent(HomeType homeType, int total, int todayTotal) {
        this.homeType = homeType;
        this.total = total;
        this.todayTotal = todayTotal;
    }
}
