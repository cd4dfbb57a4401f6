/*
 * Serializable location attached to a post, copied field by field from a LocationBo.
 */
package com.bramelix.yingsi.core.bo.publish;

import com.bramelix.yingsi.ui.activitys.publish.adapter.LocationBo;

import java.io.Serializable;

/**
 * 发布时附带的位置（请求中的 position）
 */
public class PostLocation implements Serializable {
    public double lat;
    public double lng;
    public String name;
    public String address;
    public String province;
    public String city;
    public String district;
    public String street;

    /**
     * The fields are copied, so later changes to the LocationBo do not reach this object. A null
     * bo throws a NullPointerException.
     */
    public PostLocation(LocationBo bo) {
        this.lat = bo.latitude;
        this.lng = bo.longitude;
        this.name = bo.name;
        this.address = bo.address;
        this.province = bo.province;
        this.city = bo.city;
        this.district = bo.district;
        this.street = bo.street;
    }

    @Override
    public String toString() {
        // Prints only the coordinates, city and name, for example PostLocation{30.5,114.3, C N}.
        // The address, province, district and street are left out.
        return "PostLocation{" + lat + "," + lng + ", " + city + " " + name + "}";
    }
}
