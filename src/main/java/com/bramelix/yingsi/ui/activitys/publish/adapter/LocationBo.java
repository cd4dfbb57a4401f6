/*
 * Holds one place's coordinates, name, address and region parts, and is Serializable, so every
 * field must stay serializable.
 */
package com.bramelix.yingsi.ui.activitys.publish.adapter;

import java.io.Serializable;

public class LocationBo implements Serializable {

    public double latitude;
    public double longitude;
    public String name;
    public String address;
    public String province;
    public String city;
    public String district;
    public String street;

    /**
     * Name, address and the region fields stay null until they are set, and the four setters fill
     * the region parts after construction.
     */
    public LocationBo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public LocationBo(double latitude, double longitude, String name, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
