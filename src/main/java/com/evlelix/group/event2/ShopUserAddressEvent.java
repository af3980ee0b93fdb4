/*
 * Event carrying a shop user address with an int id and a delete flag. Lombok supplies getters,
 * equality over all three fields, and toString.
 */
package com.evlelix.group.event2;

import com.elvator.group.entity.ShopUserAddress;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 用户地址
 */
@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class ShopUserAddressEvent {

    /**
     * Argument order is address, id, flag, while the assignments set delete before id.
     */
    public ShopUserAddressEvent(ShopUserAddress userAddress, int id, boolean delete) {
        this.userAddress = userAddress;
        this.delete = delete;
        this.id = id;
    }

    private ShopUserAddress userAddress;
    private int id;
    private boolean delete;
}
