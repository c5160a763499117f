/*
 * Models a location entry whose cities list holds child entries, each with its own ischoosen flag,
 * while the parent keeps an allcheck flag. checkAll switches the parent between all-selected mode,
 * where only the child whose city is "全部" stays chosen, and individual selection. It then returns
 * getCount, which counts selected children in whichever mode is active.
 */
package com.yc.advertisement.bean;

import java.util.ArrayList;
import java.util.List;

    public class LocationBean{
    int id = 0;
    String name = "";
    String provience = "";
    String city = "";
    String area = "";
    boolean ischoosen = false;
    /**
     * When true, getCount ignores the children's own flags and counts the whole list less one.
     */
    boolean allcheck = false;
    List<LocationBean> cities = new ArrayList<>();

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    public String getProvience() {
        return provience;
    }

    public void setProvience(String provience) {
        this.provience = provience;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public List<LocationBean> getCities() {
        return cities;
    }

    public void setCities(List<LocationBean> cities) {
        this.cities = cities;
    }

    public boolean ischoosen() {
        return ischoosen;
    }

    public void setIschoosen(boolean ischoosen) {
        this.ischoosen = ischoosen;
    }

    public int getCount() {
        int count = 0;
        if (allcheck) {
            // every city except the "全部" entry
            if (cities.size() > 0) {
                // For five children in all-check mode the count is 4; the size check makes an
                // empty list give 0 rather than -1.
                count = cities.size() - 1;
            } else {
                count = 0;
            }
        } else {
            // In individual mode each child whose flag is set adds one.
            for (LocationBean l : this.getCities()) {
                if (l.ischoosen()) {
                    count++;
                }
            }
        }
        return count;
    }

    public int checkAll(boolean b) {
        if (b) {
            allcheck = true;
            for (LocationBean l : getCities()) {
                if (l.getCity().equals("全部")) {
                    l.setIschoosen(true);
                } else {
                    l.setIschoosen(false);
                }
            }
        } else {
            // Turning all-check off clears only the "全部" child and leaves the others as they were.
            // Straight after checkAll(true) they are all false, so the returned count is 0.
            allcheck = false;
            for (LocationBean l : getCities()) {
                if (l.getCity().equals("全部")) {
                    l.setIschoosen(false);
                }
            }
        }
        return getCount();
    }

}
