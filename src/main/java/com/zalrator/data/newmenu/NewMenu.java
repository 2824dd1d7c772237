/*
 * Maps the new_menu JSON object of a Municipality: the string fields carry single entries, while
 * dms, garbage, civil_defence and municipium_poi hold nested objects. The list builders in
 * DmsMenu, GarbageMenu and CivilDefence treat a non-null value as a present entry, so a key
 * missing from the JSON hides that menu item. Only penalties and ecoattivi have setters; the rest
 * are set by parsing.
 */
package com.zalrator.data.newmenu;

import com.zalrator.data.civil.defence.menu.CivilDefenceMenu;

public class NewMenu {
    private String news;
    private String events;
    private String pages;
    private String poi;
    private String issue;
    private String surveys;
    private String ecoattivi;
    private String services;
    private DmsMenu dms;
    private GarbageMenu garbage;
    /**
     * Has no SerializedName, so Gson fills it only from a JSON key spelled civilDefenceMenu; the
     * CivilDefence list reads the civil_defence field below instead.
     */
    private CivilDefenceMenu civilDefenceMenu;
    private CivilDefence civil_defence;
    private String digital_dossier;
    private String kml;
    private String penalties;
    private MunicipiumPoi municipium_poi;
    private String sportello_telematico;
    private String prenotazioni;

    public String getKml() {return kml;}

    public String getNews() {
        return news;
    }

    public String getEvents() {
        return events;
    }

    public GarbageMenu getGarbage() {
        return garbage;
    }

    public String getPoi() {
        return poi;
    }

    public String getIssue() {
        return issue;
    }

    public String getPages() {
        return pages;
    }

    public String getSurveys() {
        return surveys;
    }

    public DmsMenu getDms() {
        return dms;
    }

    public CivilDefenceMenu getCivilDefenceMenu() {
        return civilDefenceMenu;
    }

    public String getDigital_dossier() {
        return digital_dossier;
    }

    public CivilDefence getCivil_defence() {
        return civil_defence;
    }

    public String getServices() {
        return services;
    }

    public String getPenalties() {
        return penalties;
    }

    public void setPenalties(String penalties) {
        this.penalties = penalties;
    }

    public MunicipiumPoi getMunicipium_poi() {
        return municipium_poi;
    }

    public String getEcoattivi() {
        return ecoattivi;
    }

    public void setEcoattivi(String ecoattivi) {
        this.ecoattivi = ecoattivi;
    }

    public String getSportello_telematico() {
        return sportello_telematico;
    }

    public String getPrenotazioni(){
        return prenotazioni;
    }
}
