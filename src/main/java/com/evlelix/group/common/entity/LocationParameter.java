/*
 * Plain holder of the four location values sent with a request; no field is checked or derived.
 */
package com.evlelix.group.common.entity;

/**
 * 登录、注册时随请求上送的位置信息。没有定位时各项为null，请求中就不带这些字段。
 */
public class LocationParameter {
    /**
     * Boxed Double rather than double, so an absent fix stays null instead of 0.0, which would be
     * a real coordinate.
     */
    private Double longitude;   //经度
    private Double latitude;    //纬度
    private String province;    //省份
    private String city;        //城市

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
