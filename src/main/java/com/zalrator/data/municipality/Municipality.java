/*
 * Describes one municipality as Gson parses it from JSON: @SerializedName maps the listed JSON
 * keys onto camel-case fields, and every other field is filled from a key spelled like the field
 * itself. The static helpers save, fetch, check and remove a whole instance through Oracle under
 * the single key MUNICIPALITY_PREFERENCES. CivilDefence, DmsMenu and GarbageMenu call
 * loadFromSharedPreferences and then walk getNew_menu() to decide which menu entries to show, so
 * an instance must be saved before those lists are built. The nested Features and Group types hold
 * the JSON objects under features, province and region.
 */
package com.zalrator.data.municipality;

import com.google.gson.annotations.SerializedName;
import com.zalrator.app.Oracle;
import com.zalrator.data.common.Image;
import com.zalrator.data.newmenu.CustomMenuServices;
import com.zalrator.data.newmenu.NewMenu;
import com.zalrator.fascicolo.model.Tributo;

import java.util.List;

public class Municipality {
    /**
     * Key shared by the save, load, presence and remove helpers; if it is changed, entries stored
     * under the old key are no longer reached by these methods.
     */
    public static final String MUNICIPALITY_PREFERENCES = "municipality-object";

    /**
     * The JSON key id lands here; as a boxed Long it stays null when the key is absent instead of
     * defaulting to 0.
     */
    @SerializedName("id")
    private Long municipalityId;
    private String name;
    private String slug;

    /**
     * As a primitive it reads false when the JSON has no search_street key.
     */
    private boolean search_street;
    private String description;
    @SerializedName("citizens_number")
    private long citizensNumber;
    private String surface;
    @SerializedName("zip_code")
    private String zipCode;
    private String prefix;
    private String subdomain;
    private boolean active;
    private double latitude;
    private double longitude;
    private String codice_catastale;
    private Group province;
    private Group region;
    private Features features;
    private String civil_defence_type;
    private boolean deaf_emergency;
    private Image logo;
    private boolean pnrr;
    private Image image;
    private Image background;
    @SerializedName("service_label")
    private String service_label;
    /**
     * The four app_service fields are read one by one through getApp_service_1 to getApp_service_4
     * and have no setters, so they are filled only by parsing.
     */
    private String app_service_1;
    private String app_service_2;
    private String app_service_3;
    private String app_service_4;
    private String url_prenotazioni_web;
    private String kml_url;
    public String getUrl_prenotazioni_web() {
        return url_prenotazioni_web;
    }

    public void setUrl_prenotazioni_web(String url_prenotazioni_web) {
        this.url_prenotazioni_web = url_prenotazioni_web;
    }

    public String getKml_url() {
        return kml_url;
    }

    /**
     * Asks Oracle whether an entry exists under MUNICIPALITY_PREFERENCES, so callers can check
     * before calling loadFromSharedPreferences.
     */
    public static boolean isPresentInSharedPreferences() {
        return Oracle.isKeyPresent(MUNICIPALITY_PREFERENCES);
    }

    public String getIssue_url() {
        return issue_url;
    }

    @SerializedName("issue_url")
    private String issue_url;
    private String emergenza_sordi;
    private String subdomain_site;
    private boolean enable_enhanced_issues;
    @SerializedName("paypal_enabled")
    private boolean paypal_enabled;
    @SerializedName("pagopa_enabled")
    private boolean pagopa_enabled;
    @SerializedName("codiceTipoDebito")
    private String codiceTipoDebito = "MULTE";
    /**
     * Public and initialised to true, so it reads true unless the JSON, setEnable_pagamento or a
     * direct assignment changes it.
     */
    public boolean enable_pagamento = true;
    private boolean itinerary_enabled;
    private String issue_description;
    private String codice_sap;
    /**
     * Raw menu entries from the JSON key menu; null when the key is missing, and getMenu hands
     * back this same list.
     */
    private List<String> menu;
    @SerializedName("tax")
    private List<Tributo> tax;
    @SerializedName("civil_defence_news_category_ids")
    private List<Long> civilDefenceNewsCategoryIds;
    @SerializedName("civil_defence_point_of_interest_category_ids")
    private List<Long> civilDefencePoiCategoryIds;
    /**
     * The CivilDefence, DmsMenu and GarbageMenu list methods read this object from the stored
     * instance, so it must be non-null there before they run.
     */
    private NewMenu new_menu;
    private int istat;
    private DigitalDossierObject digital_dossier_services;
    private Boolean nuovo_bo; //booleanObject per controllare che sia presente
    private List<CustomMenuServices> custom_menu_services;
    private int issues_login_code;

    /**
     * Returns Oracle's boolean result for removing the entry under MUNICIPALITY_PREFERENCES.
     */
    public static boolean removeToSharedPreferences(){
        return Oracle.removePreference(MUNICIPALITY_PREFERENCES);
    }

    public boolean isEnable_pagamento() {
        return enable_pagamento;
    }

    public void setEnable_pagamento(boolean enable_pagamento) {
        this.enable_pagamento = enable_pagamento;
    }

    public String getCodice_sap() {
        return codice_sap;
    }

    public void setCodice_sap(String codice_sap) {
        this.codice_sap = codice_sap;
    }

    public DigitalDossierObject getDigital_dossier_services() {
        return digital_dossier_services;
    }

    public NewMenu getNew_menu() {
        return new_menu;
    }

    public void setNewMenu(NewMenu new_menu){
        this.new_menu = new_menu;
    }

    public List<Tributo> getTax() {
        return tax;
    }

    public void setTax(List<Tributo> tax) {
        this.tax = tax;
    }

    /**
     * Passes Municipality.class to Oracle as the target type and casts the result; nothing is
     * cached here, so each call asks Oracle again.
     */
    public static Municipality loadFromSharedPreferences(){
        return (Municipality) Oracle.getObject(MUNICIPALITY_PREFERENCES, Municipality.class);
    }

    /**
     * Hands the whole instance to Oracle under MUNICIPALITY_PREFERENCES and returns Oracle's
     * boolean result.
     */
    public static boolean saveToSharedPreferences(Municipality municipality){
        return Oracle.putObject(MUNICIPALITY_PREFERENCES, municipality);
    }

    public Long getMunicipalityId() {
        return municipalityId;
    }

    public String getName() {
        return name;
    }

    public boolean isSearch_street(){
        return search_street;
    }

    public String getSlug() {
        return slug;
    }

    /**
     * Turns an absent nuovo_bo (null) into false, so callers get false both when the key is
     * missing and when it is explicitly false; the field itself is left unchanged.
     */
    public Boolean getNuovo_bo(){
        return nuovo_bo == null ? false : nuovo_bo;
    }

    public boolean isPnrr(){
        return pnrr;
    }

    public void setPnrr(boolean pnrr){
        this.pnrr = pnrr;
    }


    public String getCivil_defence_type() {
        return civil_defence_type;
    }

    public boolean isDeaf_emergency() {
        return deaf_emergency;
    }

    public void setCivil_defence_type(String civil_defence_type) {
        this.civil_defence_type = civil_defence_type;
    }

    public String getCodice_catastale() {
        return codice_catastale;
    }

    public void setCodice_catastale(String codice_catastale) {
        this.codice_catastale = codice_catastale;
    }

    public boolean isEnable_enhanced_issues() {
        return enable_enhanced_issues;
    }

    public long getCitizensNumber() {
        return citizensNumber;
    }

    public String getDescription() {
        return description;
    }

    public String getSurface() {
        return surface;
    }


    public boolean isPaypal_enabled() {
        return paypal_enabled;
    }

    public void setPaypal_enabled(boolean paypal_enabled) {
        this.paypal_enabled = paypal_enabled;
    }

    public boolean isPagopa_enabled() {
        return pagopa_enabled;
    }

    public void setPagopa_enabled(boolean pagopa_enabled) {
        this.pagopa_enabled = pagopa_enabled;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public boolean isActive() {
        return active;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Group getProvince() {
        return province;
    }

    public Group getRegion() {
        return region;
    }

    public Image getLogo() {
        return logo;
    }

    public boolean isItinerary_enabled() {
        return itinerary_enabled;
    }

    public void setItinerary_enabled(boolean itinerary_enabled) {
        this.itinerary_enabled = itinerary_enabled;
    }

    public String getCodiceTipoDebito() {
        return codiceTipoDebito;
    }

    public void setCodiceTipoDebito(String codiceTipoDebito) {
        this.codiceTipoDebito = codiceTipoDebito;
    }

    public List<String> getMenu() {
        return menu;
    }

    public Image getBackground() {
        return background;
    }

    public Image getImage() {
        return image;
    }

    public Features getFeatures() {
        return features;
    }

    public List<Long> getCivilDefenceNewsCategoryIds() {
        return civilDefenceNewsCategoryIds;
    }

    public List<Long> getCivilDefencePoiCategoryIds() {
        return civilDefencePoiCategoryIds;
    }

    public String getService_label() {
        return service_label;
    }

    public void setService_label(String service_label) {
        this.service_label = service_label;
    }

    public String getApp_service_1() {
        return app_service_1;
    }

    public String getApp_service_2() {
        return app_service_2;
    }

    public String getApp_service_3() {
        return app_service_3;
    }

    public String getApp_service_4() {
        return app_service_4;
    }

    public List<CustomMenuServices> getCustomMenuServices() {
        return custom_menu_services;
    }

    public int getIstat() {
        return istat;
    }

    public void setIstat(int istat) {
        this.istat = istat;
    }

    public int getIssues_login_code() {
        return issues_login_code;
    }

    public void setIssues_login_code(int issues_login_code) {
        this.issues_login_code = issues_login_code;
    }

    public String getEmergenza_sordi() {
        return emergenza_sordi;
    }

    public void setEmergenza_sordi(String emergenza_sordi) {
        this.emergenza_sordi = emergenza_sordi;
    }

    public String getIssue_description() {
        return issue_description;
    }

    public String getSubdomain_site() {
        return subdomain_site;
    }

    /**
     * Feature switches read from the JSON object features; each flag is false when its key is
     * absent.
     */
    public class Features{
        @SerializedName("issues")
        private boolean issuesEnabled;
        @SerializedName("enhanced_issues")
        private boolean enhancedIssuesEnabled;
        @SerializedName("garbage_calendar")
        private boolean garbageCalendarEnabled;

        public boolean isIssuesEnabled() {
            return issuesEnabled;
        }

        public void setIssuesEnabled(boolean issuesEnabled) {
            this.issuesEnabled = issuesEnabled;
        }

        public boolean isEnhancedIssuesEnabled() {
            return enhancedIssuesEnabled;
        }

        public void setEnhancedIssuesEnabled(boolean enhancedIssuesEnabled) {
            this.enhancedIssuesEnabled = enhancedIssuesEnabled;
        }

        public boolean isGarbageCalendarEnabled() {
            return garbageCalendarEnabled;
        }

        public void setGarbageCalendarEnabled(boolean garbageCalendarEnabled) {
            this.garbageCalendarEnabled = garbageCalendarEnabled;
        }
    }

    /**
     * Shape shared by the province and region objects: a numeric id, a name and initials.
     */
    public class Group{
        private long id;
        private String name;
        private String initials;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getInitials() {
            return initials;
        }
    }

    /**
     * Lists identity, location, images and menu only; the payment, service and civil defence
     * fields are left out, and province, region, features and the images are printed through their
     * own toString.
     */
    @Override
    public String toString() {
        return "Municipality{" +
                "municipalityId=" + municipalityId +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", citizensNumber=" + citizensNumber +
                ", surface='" + surface + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", prefix='" + prefix + '\'' +
                ", subdomain='" + subdomain + '\'' +
                ", active=" + active +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", province=" + province +
                ", region=" + region +
                ", features=" + features +
                ", logo='" + logo + '\'' +
                ", image='" + image + '\'' +
                ", background=" + background +
                ", menu=" + menu +
                '}';
    }

}
