/*
 * Serializable pairing of one province name with its list of city names. The list may be null and
 * is returned as stored, so callers share the same instance.
 */
package com.bralerix.youth.model.person_center;

import java.io.Serializable;
import java.util.List;

/**
 * A province with its cities.
 */
public class PersonCityListModel implements Serializable {
    private String province;
    private List<String> cityList;

    public PersonCityListModel() {
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<String> getCityList() {
        return cityList;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }
}
