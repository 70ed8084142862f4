/*
 * Describes a chosen location for a new post and is also an item for a multi-type list adapter
 * through MultiItemEntity. The adapter asks getItemType, which returns the same type field that
 * getType and setType use. Calling setType therefore changes which item type that row reports.
 */
package com.bralerix.youth.model.square;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * 发布动态时的位置：城市、地址、经纬度、天气；type 为 LocationNewTagAdapter 的条目类型，默认 1（TYPE_DEFAULT）。
 */
public class LocationInfoModel implements Serializable, MultiItemEntity {

    private static final long serialVersionUID = 1L;

    private String city;
    private String address;
    /**
     * Latitude and longitude default to 0.0, which is a real coordinate, so an unset location
     * cannot be told apart from that point by the numbers alone.
     */
    private double latitude;
    private double longitude;
    private String weather;
    private int type = 1;

    @Override
    public int getItemType() {
        return type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
