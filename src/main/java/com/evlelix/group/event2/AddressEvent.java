/*
 * Holds a province, city, county and town selection as ids and names. It is built either from
 * picked area items or from a saved shop user address, and its names can be joined into one
 * display string.
 */
package com.evlelix.group.event2;

import com.elvator.group.entity.ShopUserAddress;
import com.elvator.support.Fusion;
import com.evlelix.group.modules.personalcenter.area.AreaItem;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 省市区
 */
@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class AddressEvent {
    private int provinceId;
    private String provinceName;

    private int cityId;
    private String cityName;

    private int countyId;
    private String countyName;

    private int townId;
    private String townName;

    /**
     * Province and city must be non-null with numeric id strings, or parseInt or a null
     * dereference throws. County and town may be null, which leaves their id 0 and name null.
     */
    public AddressEvent(AreaItem province, AreaItem city, AreaItem county, AreaItem town) {
        this.provinceId = Integer.parseInt(province.getId());
        this.provinceName = province.getName();
        this.cityId = Integer.parseInt(city.getId());
        this.cityName = city.getName();
        if (county != null) {
            this.countyId = Integer.parseInt(county.getId());
            this.countyName = county.getName();
        }
        if (town != null) {
            this.townId = Integer.parseInt(town.getId());
            this.townName = town.getName();
        }
    }

    public String toAddressString() {
        StringBuilder sb = new StringBuilder();
        sb.append(provinceName).append(" ").append(cityName).append(" ");
        if (!Fusion.isEmpty(countyName)) {
            sb.append(countyName).append(" ");
        }
        if (!Fusion.isEmpty(townName)) {
            sb.append(townName).append(" ");
        }

        // Drops the trailing space: names A, B, C with no town build "A B C " and return "A B C".
        // Province and city always add at least two characters, so the substring is never
        // negative.
        return sb.substring(0, sb.length() - 1);
    }

    public AddressEvent(ShopUserAddress address) {
        this.provinceName = address.getProvince();
        this.provinceId = address.getProvinceId();
        this.cityId = address.getCityId();
        this.cityName = address.getCity();
        this.countyId = address.getCountyId();
        this.countyName = address.getCounty();
        this.townId = address.getTownId();
        this.townName = address.getTown();
    }
}
