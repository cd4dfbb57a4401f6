/*
 * Serializable device position as latitude and longitude doubles, read through getLat and getLng.
 */
package com.bramelix.yingsi.core.bo.publish;

import java.io.Serializable;

/**
 * 本机定位
 */
public class LocalLocation implements Serializable {
    public double lat;
    public double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
