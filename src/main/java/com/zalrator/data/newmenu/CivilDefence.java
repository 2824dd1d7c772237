/*
 * Holds the entries of the civil_defence object inside NewMenu and builds the list of menu keys to
 * show. getListOfCivilDefenceMenu does not read this instance's fields: for each check it loads
 * the stored Municipality again and looks at its new_menu civil_defence object.
 */
package com.zalrator.data.newmenu;

import com.zalrator.data.municipality.Municipality;

import java.util.ArrayList;
import java.util.List;

public class CivilDefence {
    private String civil_defence_alerts_news;
    private String civil_defence_pois;
    private String civil_defence_alerts;
    private String civil_defence_are_you_ready;
    private String civil_defence_informations;

    public String getCivil_defence_alerts_news() {
        return civil_defence_alerts_news;
    }

    public String getCivil_defence_pois() {
        return civil_defence_pois;
    }

    public String getCivil_defence_alerts() {
        return civil_defence_alerts;
    }

    public String getCivil_defence_are_you_ready() {
        return civil_defence_are_you_ready;
    }

    public String getCivil_defence_informations() {
        return civil_defence_informations;
    }

    /**
     * Starts with civil_defence_levels and civil_defence_phone_numbers, then appends each optional
     * key whose stored value is non-null, in the fixed order alerts news, alerts, are you ready,
     * pois, informations. For example, with only civil_defence_pois set the result is levels,
     * phone numbers, pois. It needs a stored Municipality with non-null new_menu and
     * civil_defence, otherwise a NullPointerException is thrown.
     */
    public List<String> getListOfCivilDefenceMenu() {
        List<String> result = new ArrayList<>();
        result.add("civil_defence_levels");
        result.add("civil_defence_phone_numbers");
        if(Municipality.loadFromSharedPreferences().getNew_menu().getCivil_defence().getCivil_defence_alerts_news()!=null){
            result.add("civil_defence_alerts_news");
        }
        if(Municipality.loadFromSharedPreferences().getNew_menu().getCivil_defence().getCivil_defence_alerts()!=null){
            result.add("civil_defence_alerts");
        }
        if(Municipality.loadFromSharedPreferences().getNew_menu().getCivil_defence().getCivil_defence_are_you_ready()!=null){
            result.add("civil_defence_are_you_ready");
        }
        if(Municipality.loadFromSharedPreferences().getNew_menu().getCivil_defence().getCivil_defence_pois()!=null){
            result.add("civil_defence_pois");
        }
        if(Municipality.loadFromSharedPreferences().getNew_menu().getCivil_defence().getCivil_defence_informations()!=null){
            result.add("civil_defence_informations");
        }
        return result;
    }
}
