/*
 * Has the same shape as CitiesJson, a name with a list of city names, but is Serializable so it
 * can be written out as a Serializable value.
 */
package com.yc.advertisement.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CityBean implements Serializable {
    private String name;
    private List<String> city_name = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<String> getCity_name() {
        return city_name;
    }
}
