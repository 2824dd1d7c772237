/*
 * Holds 62 string constants with 62 distinct values; if two shared a value, anything stored under
 * one would be read back under the other. Most values are camelCase forms of their names, but
 * several differ, so code must use the constant and never retype a key from its name.
 */
package com.zalrator.utils.bundle;

/**
 * Constant Strings
 *
 */
public class BundleStrings {

    public static final String BUNDLE_KO = "bundleKO";
    public static final String CANCEL_OR_KO = "cancelOrKO";
    public static final String ISSUE_ADDRESS = "issueAddress";
    public static final String ISSUE_LATITUDE = "issueLatitude";
    public static final String ISSUE_LONGITUDE = "issueLongitude";
    public static final String ISSUE_IMAGE_URL = "issueImageURL";
    public static final String IS_FROM_CIVIL_DEFENCE = "isFromCivilDefence";
    /**
     * The word order differs from the name: the value starts with "is" and puts Issue before
     * Image.
     */
    public static final String ISSUE_IMAGE_FROM_WEB = "isIssueImageFromWeb";
    /**
     * One of three snake_case values, with DETAIL_ID and DB_ROW_ID, among otherwise camelCase or
     * single-word keys.
     */
    public static final String RISK_OBJ = "risk_object";
    public static final String DESCRIPTION_CIVIL_DEFENCE = "descriptionCivilDefence";
    public static final String ISSUE_ID = "issueId";
    public static final String EVENT_ID = "eventId";
    public static final String DETAIL_ID = "detail_id";
    public static final String NEWS_ID = "newsId";
    public static final String GARBAGE_CALENDAR_ID = "garbageCalendarId";
    public static final String GARBAGE_CATEGORY_ID = "garbageCategoryId";
    public static final String SURVEY_ID = "surveyId";
    /**
     * Unlike every other value here, this one is a platform name rather than a key-like
     * identifier.
     */
    public static final String PLATFORM = "android";
    public static final String PAGE_ID = "pageId";
    public static final String DOSSIER_CONFIGURATION = "dossierConfiguration";
    public static final String POI_ITEM = "poiItem";
    public static final String POI_ITEMS = "poiItems";
    public static final String GARBAGE_CATEGORY_ITEM = "garbageCategoryItem";
    public static final String EVENT_ITEM = "eventItem";
    public static final String POI_CATEGORIES = "poiCategories";
    public static final String ISSUE_CATEGORIES = "issueCategories";
    public static final String RECYCLING_AREAS = "recyclingAreas";
    public static final String GARBAGE_SUBSCRIPTIONS = "garbageSubscriptions";
    public static final String GARBAGE_COLLECTIONS = "garbageCollections";
    public static final String GARBAGE_CATEGORIES = "garbageCategories";
    public static final String MERCATI_RESPONSE = "mercatiResponse";
    public static final String MERCATI_ITEM = "mercatiItem";
    /**
     * The value, calendarsWithZones, is more specific than the constant name.
     */
    public static final String CALENDARS = "calendarsWithZones";
    public static final String DB_ROW_ID = "db_row_id";
    public static final String NOTIFICATION_ID = "notificationId";
    public static final String NOTIFICATION_REQUEST_CODE = "notificationRequestCode";
    /**
     * This key and the notification_hours column in GarbageSubscriptionsDbSchema are different
     * strings, as are municipalityId and municipality_id.
     */
    public static final String NOTIFICATION_HOURS = "notificationHours";
    /**
     * Holds the generic word filter, which says nothing about time.
     */
    public static final String TIME_FILTER = "filter";
    public static final String NEWS_ITEM = "newsItem";
    /**
     * The only value in upper snake case; it repeats the constant name exactly.
     */
    public static final String LIST_OF_USER_LOGGED = "LIST_OF_USER_LOGGED";
    /**
     * The name mentions login and home, but the value is only fromLogin.
     */
    public static final String FROM_LOGIN_OR_FROM_HOME = "fromLogin";
    public static final String NO_MUNICIPALITY = "noMunicipality";
    public static final String ENV_SWITCH = "environmentSwitch";
    public static final String MUNICIPALITY_PAGES = "municipalityPages";
    public static final String INFO_SPLASH = "infoSplash";
    public static final String HTML_PAGOPA = "htmlPagoPa";
    public static final String HTML_PAYPAL = "htmlPaypal";
    public static final String REGISTRAZIONE_RESPONSE = "registrazioneResponse";
    public static final String MULTA = "multa";
    public static final String SANZIONE = "sanzione";
    public static final String LAST_FRAGMENT = "lastFragment";
    public static final String TAGS = "tags";
    public static final String ENABLE_HOME_BUTTON = "enableHomeButton";
    public static final String MENU_ENTRY = "menuEntry";
    public static final String PAGE_HAS_CONTENT = "pageHasContent";
    public static final String MUNICIPALITY_ID = "municipalityId";
    /**
     * The value is pushNotification, not a form of FROM_PUSH.
     */
    public static final String FROM_PUSH = "pushNotification";
    public static final String ISSUE_ITEM = "issueItem";
    public static final String SURVEY_ITEM = "surveyItem";
    /**
     * The value is deviceValidation, although the name ends in VALID.
     */
    public static final String DEVICE_VALID = "deviceValidation";
    public static final String DEVICE_MIGRATION = "deviceMigration";
    public static final String DEVICE_UDID = "deviceUDID";

}
