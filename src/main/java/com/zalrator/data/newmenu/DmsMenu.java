/*
 * Holds the entries of the dms object inside NewMenu and turns them into a list of keys to show;
 * the list is built from the stored Municipality, reloaded for each check, not from this instance.
 */
package com.zalrator.data.newmenu;

import com.zalrator.data.municipality.Municipality;

import java.util.ArrayList;
import java.util.List;

public class DmsMenu {
    private String host;
    private String eatery;
    private String poi;
    private String experience;
    private String service;

    public String getEatery() {
        return eatery;
    }

    public String getHost() {
        return host;
    }

    public String getPoi() {
        return poi;
    }

    public String getExperience() {
        return experience;
    }

    public String getService() {
        return service;
    }

    /**
     * Adds host, eatery, experience, poi and service in that order, each only when the stored dms
     * value is non-null; this order differs from the field order, so with only poi and eatery set
     * the result is eatery, poi. It needs a stored Municipality with non-null new_menu and dms.
     */
    public List<String> getListOfDMsMenu(){
        List<String> result = new ArrayList<>();
        if(Municipality.loadFromSharedPreferences().getNew_menu().getDms().getHost()!=null){
            result.add("host");
        }
        if(Municipality.loadFromSharedPreferences().getNew_menu().getDms().getEatery()!=null){
            result.add("eatery");
        }
        if(Municipality.loadFromSharedPreferences().getNew_menu().getDms().getExperience()!=null){
            result.add("experience");
        }
        if(Municipality.loadFromSharedPreferences().getNew_menu().getDms().getPoi()!=null){
            result.add("poi");
        }
        if(Municipality.loadFromSharedPreferences().getNew_menu().getDms().getService()!=null){
            result.add("service");
        }
        return result;
    }
}
