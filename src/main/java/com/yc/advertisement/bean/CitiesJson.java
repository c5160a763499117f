/*
 * Maps a province name to its list of city names; the city list starts as an empty list.
 */
package com.yc.advertisement.bean;

import java.util.ArrayList;
import java.util.List;

public class CitiesJson {
    private String name;
    private List<String> city_name = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<String> getCity_name() {
        return city_name;
    }
}
