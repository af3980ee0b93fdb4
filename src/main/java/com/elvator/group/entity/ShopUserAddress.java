/*
 * Stores a shop user's postal address, with Lombok's @Data generating accessors, equals, hashCode
 * and toString. initAddress fills the four region levels, names and ids, from an AddressEvent, and
 * getAddressInfo joins those names into one display line.
 */
package com.elvator.group.entity;

import com.elvator.enumrate.AddressTag;
import com.elvator.support.Fusion;
import com.evlelix.group.event2.AddressEvent;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShopUserAddress implements Serializable {

  private int id;

  private String province;

  private int provinceId;

  private String city;

  private int cityId;

  private String county;

  private int countyId;

  private String town;

  private int townId;

  private String particula;

  private String name;

  private String tel;

  private boolean approve;

  private String postalCode;

  private AddressTag tag;

  private boolean vs;

  private int shopAddressId;

  /**
   * Overwrites only the region names and ids; every other field keeps its value.
   */
  public void initAddress(AddressEvent event) {
    this.province = event.getProvinceName();
    this.provinceId = event.getProvinceId();
    this.city = event.getCityName();
    this.cityId = event.getCityId();
    this.county = event.getCountyName();
    this.countyId = event.getCountyId();
    this.town = event.getTownName();
    this.townId = event.getTownId();
  }

  public String getAddressInfo() {
    StringBuilder builder = new StringBuilder();
    builder.append(this.province).append(" ");
    builder.append(this.city).append(" ");
    if (!Fusion.isEmpty(this.county)) {
      builder.append(this.county).append(" ");
    }
    if (!Fusion.isEmpty(this.town)) {
      builder.append(this.town).append(" ");
    }
    // Drops the trailing space. Province and city are always appended (a null one as the text
    // null), so the length is at least two. Example: province A, city B, empty county and town C
    // gives "A B C".
    return builder.substring(0, builder.length() - 1);
  }
}
