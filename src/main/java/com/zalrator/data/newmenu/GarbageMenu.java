/*
 * Holds the entries of the garbage object inside NewMenu and lists which are present; the list
 * comes from the stored Municipality, reloaded for each check, not from this instance.
 */
package com.zalrator.data.newmenu;

import com.zalrator.data.municipality.Municipality;

import java.util.ArrayList;
import java.util.List;

public class GarbageMenu {
    private String garbage_collections;
    private String garbage_categories;
    private String recycling_areas;
    private String calendars;

    public String getGarbage_collections() {
        return garbage_collections;
    }

    public String getGarbage_categories() {
        return garbage_categories;
    }

    public String getRecycling_areas() {
        return recycling_areas;
    }

    public String getCalendars() {
        return calendars;
    }

    /**
     * Appends garbage_collections, garbage_categories, recycling_areas and calendars in that order
     * when each stored value is non-null; with none set it returns an empty list. It needs a
     * stored Municipality with non-null new_menu and garbage.
     */
    public List<String> getListGarbageDashboard() {
        List<String> result = new ArrayList<>();
        if(Municipality.loadFromSharedPreferences().getNew_menu().getGarbage().getGarbage_collections()!=null){
            result.add("garbage_collections");
        }
        if(Municipality.loadFromSharedPreferences().getNew_menu().getGarbage().getGarbage_categories()!=null){
            result.add("garbage_categories");
        }
        if(Municipality.loadFromSharedPreferences().getNew_menu().getGarbage().getRecycling_areas()!=null){
            result.add("recycling_areas");
        }
        if(Municipality.loadFromSharedPreferences().getNew_menu().getGarbage().getCalendars()!=null){
            result.add("calendars");
        }
        return result;
    }
}
