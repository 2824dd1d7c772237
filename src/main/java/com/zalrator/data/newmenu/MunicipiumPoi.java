/*
 * Holds the two string entries of the municipium_poi object in NewMenu, municipium_poi and
 * dms_poi, each with a plain getter and setter.
 */
package com.zalrator.data.newmenu;

public class MunicipiumPoi {
    private String municipium_poi;
    private String dms_poi;

    public String getMunicipium_poi() {
        return municipium_poi;
    }

    public void setMunicipium_poi(String municipium_poi) {
        this.municipium_poi = municipium_poi;
    }

    public String getDms_poi() {
        return dms_poi;
    }

    public void setDms_poi(String dms_poi) {
        this.dms_poi = dms_poi;
    }
}
