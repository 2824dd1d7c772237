/*
 * Builds the full request URLs that the app sends to its remote REST backend. The endpoints cover
 * accounts, devices, municipalities, news, events, points of interest, garbage collection, civil
 * defence, issues, surveys, PNRR pages and bookings. Each public static method joins a protocol
 * prefix, a host, a base path, an endpoint constant and any ids or query values. The host is
 * either passed in by the caller or taken from Environment. Many results then go through
 * addParamsToRequest or addCustomParamsToRequest, which append session, device and language
 * parameters after picking "?" or "&". The class holds no mutable state, and every other value is
 * read at call time from Oracle, the default Locale or the system clock.
 */
package com.zalrator.network.apis;

import com.zalrator.AppInfo;
import com.zalrator.app.Oracle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class MunicipiumAPI {

  private static final String TAG =MunicipiumAPI.class.getSimpleName();

  /**
   * Number of seconds added to the current epoch second to form the end of the calendar window in
   * getCalendarsGetURL; 2674800 s is 30 days and 23 hours (30 × 86400 = 2592000, plus 82800).
   */
  private static final long PERIOD = 2674800L;
  /**
   * Evaluated once, when the class is initialised, through ServerSetting.protocol, so
   * AppInfo.get() must already return a usable value the first time any method here runs.
   * HTTPS_PROTOCOL prefixes the environment-based, info and booking URLs.
   */
  private static final String  HTTPS_PROTOCOL = ServerSetting.protocol((AppInfo.get().getTipo() == AppInfo.Type.DEMO)
    ? "https://" : "https://");
  /**
   * Built the same way as HTTPS_PROTOCOL, and it prefixes most host-based content URLs; the actual
   * scheme is whatever ServerSetting.protocol returns, not what the constant's name suggests.
   */
  private static final String HTTP_PROTOCOL = ServerSetting.protocol((AppInfo.get().getTipo() == AppInfo.Type.DEMO)
          ? "https://" : "https://");

  /**
   * Most endpoint constants carry no leading slash because API already ends with "/", so "users"
   * becomes "<base>/api/v2/users".
   */
  private static final String  USER_REGISTER = "users";
  private static final String  USER_SIGN_IN = "users/sign_in";
  private static final String  USER_PASS_RESET = "user_profile/reset_password";
  private static final String  USER_PASS_CHANGE = "user_profile/change_password";
  private static final String USER_REMOVE = "user_profile/destroy_user";
  private static final String  USER_DETAILS_GET = "user_profile/get_details";
  private static final String  USER_DETAILS_UPDATE = "user_profile/update_details";
  private static final String DEVICES_COUNT = "devices/count";
  private static final String DEVICES_ADD = "devices/add";
  private static final String DEVICES_UPDATE = "devices/update";
  private static final String DEVICES_REMOVE = "devices/remove";
  private static final String DEVICES_REPLACE = "devices/replace";
  /**
   * The booking paths already include their own "/api/..." prefix, so their builders append them
   * straight to the host without API.
   */
  private static final String GASTONE_ACTIONS = "/api/gastone/actions";
  private static final String GASTONE_PRENOTABILE = "/api/gastone/prenotabile";
  private static final String GASTONE_PRENOTABILE_SAVE = "/api/gastone/prenotabile_save";
  private static final String  MUNICIPALITY_GET = "municipalities";
  /**
   * Already holds a query string, so addParamsToRequest joins its parameters with "&", giving
   * "municipalities?hidden=true&sessionId=...".
   */
  private static final String  MUNICIPALITY_GET_HIDDEN = "municipalities?hidden=true";
  /**
   * The trailing slash lets an id be appended directly, as in "municipalities/show_mobile/12".
   */
  private static final String  MUNICIPALITY_INFO = "municipalities/show_mobile/";
  private static final String  VERSION = "settings_app/check_update";
  private static final String  ITINERARI = "itineraries";
  private static final String  SERVICES = "municipality_services";
  private static final String  EVENTS_GET = "events";
  private static final String  STREETS = "streets";
  private static final String  GET_INFO = "get_infos";
  private static final String  EVENTS_PAGED = "/paged_events";
  /**
   * One constant serves both the category list ("event_categories/") and the events of one
   * category ("event_categories/7").
   */
  private static final String  EVENT_CATEGORIES = "event_categories/";
  private static final String  NEWS_GET = "news";
  private static final String  NEWS_PAGED = "/paged_news";
  private static final String  NEWS_CATEGORIES = "news_categories/";
  private static final String  SPONSORS = "sponsors";
  private static final String  SPONSORS_INFO = "sponsors/";
  private static final String  TAGS = "tags";
  private static final String  POIS_LISTs = "point_of_interests";
  private static final String  POIS_LIST = "/point_of_interest_categorie_with_childrens";
  private static final String  POIS_LIST_PAGED = "/paged_pois_with_filter";
  private static final String  POI_DETAIL = "point_of_interests/";
  private static final String  POI_CATEGORIES = "point_of_interest_categories";
  private static final String  POI_CATEGORIES_BY_ID = "point_of_interest_categories/";
  private static final String  RECYCLING_AREAS_LIST = "recycling_areas";
  private static final String  RECYCLING_AREA_DETAIL = "recycling_areas/";
  private static final String  PAGES_LIST = "pages";
  private static final String  PAGES_DETAIL = "pages/";
  private static final String  ISSUE_CATEGORIES = "issue_categories";
  private static final String  ISSUES_LIST = "issues";
  private static final String  ISSUE_DETAIL = "issues/";
  private static final String  ISSUE_ADD = "issues";
  private static final String  ISSUE_CANCEL = "issues/cancel_issue";
  private static final String  ISSUE_DELETE = "issues/delete_issue";
  private static final String  MERGE_ISSUE = "merge_issue";
  private static final String  CIVIL_DEFENCE_ALERTS = "civil_defence_alerts";
  private static final String  CIVIL_DEFENCE_ALERTS_NEW = "civil_defence_alerts_new";
  private static final String  CIVIL_DEFENCE_ALERTS_LEVELS = "civil_defence_alerts_levels";
  private static final String  CIVIL_DEFENCE_INFO = "civil_defence_informations";
  private static final String  CIVIL_DEFENCE_INFO_DETAIL = "civil_defence_informations/";
  private static final String  CIVIL_DEFENCE_LEVELS = "civil_defence_levels";
  private static final String  CIVIL_DEFENCE_LEVEL_DETAIL = "civil_defence_levels/";
  private static final String  CIVIL_DEFENCE_PHONE_NUMBERS = "civil_defence_phone_numbers";
  private static final String  SURVEYS_LIST = "surveys";
  private static final String  SURVEYS_DETAIL = "surveys/";
  private static final String  SURVEYS_GET_QUESTIONS = "/get_questions";
  private static final String  SURVEYS_VOTE = "/vote";
	private static final String  ECOATTIVI = "ecoattivi/";
	private static final String  GET_INFO_ECOATTIVI = "get_info";
  private static final String  IDP = "get_idps";
  private static final String  PAGED_PNRR = "paged_pnrr";
  private static final String  PNRR = "pnrr/";

  private static final String  GARBAGE_CATEGORIES = "garbage_categories";
  private static final String  CIVIL_DEFENCE_RISKS = "civil_defence_risks";
  /**
   * Shares its value with GARBAGE_CATEGORIES_DETAIL; getGarbageSubcategoriesURL appends the
   * category id to it, giving "garbage_categories/3".
   */
  private static final String  GARBAGE_SUBCATEGORIES = "garbage_categories/";
  private static final String  GARBAGE_CATEGORIES_DETAIL = "garbage_categories/";
  private static final String  GARBAGE_CATEGORIES_LAST_UPDATE = "garbage_categories/last_update";
  private static final String  GARBAGE_COLLECTIONS = "garbage_collections";
  private static final String  GARBAGE_SUBSCRIPTIONS = "garbage_subscriptions";
  private static final String  CALENDARS = "calendars";
  private static final String  CALENDARS_GET = "calendars/";
  private static final String  CALENDARS_LAST_UPDATE = "calendars/last_update";
  /**
   * A format pattern rather than a fixed path: getCalendarsGetLastUpdateURL fills %d with the
   * calendar id, so id 42 gives "calendars/42/last_update".
   */
  private static final String  CALENDARS_GET_LAST_UPDATE = "calendars/%d/last_update";
  private static final String  GARBAGE_SUBSCRIPTIONS_ADD = "garbage_subscriptions/add";
  private static final String  GARBAGE_SUBSCRIPTIONS_REMOVE = "garbage_subscriptions/remove";
	private static final String BUG_REPORT = "bug_report";
  private static final String COMMENT_ISSUE = "/issues/comment_issue";
  private static final String LOG_DIGITAL_DOSSIER_MENU = "digital_dossier/log_menu";
  private static final String LOG_DIGITAL_DOSSIER_NOTIFICHE = "digital_dossier/log_notifiche";
  private static final String LOG_DIGITAL_DOSSIER_ESTRATTO_CONTO = "digital_dossier/log_estratto_conto";

  private static final String LOG_LOGIN_SPID = "digital_dossier/log_login_spid";
  private static final String FEEDBACK = "feedbacks/";
	private static final String CONFIGURATION = "configurations";
	private static final String DIGITAL_DOSSIER = "digital_dossier/";
  private static final String FIND_ZONE = "find_zone";
  private static final String USER_SOCIAL_LOGIN = "user_profile/social_login";
  private static final String  PERSONA_PUBBLICA = "persona_pubblica";


  // configuration
  private static final String API = "/api/v2/";
  /**
   * Versioned site path used only by the two PNRR builders in place of API.
   */
  private static final String API_SITE = "/api/site/v2/";

  /**
   * The two Environment helpers supply the base for the account, device, municipality, image and
   * garbage-subscription builders, which take no host argument.
   */
  private static String getEnvUrlWithApi() {
    return Environment.getUrlWithApi() ;
  }
  private static String getEnvUrl() {
    return Environment.getUrl() ;
  }
  public static String getVersionURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + VERSION);
  }

  /**
   * Booking URL: host, absolute path, then the id and an action code from the ACTIONS_ constants;
   * because "?" is already present the session parameters follow with "&". For id 5:
   * "<host>/api/gastone/actions?id=5&action=preno_unita&sessionId=...". A null Long becomes the
   * text "null" through concatenation.
   */
  public static String getGastioneActionsPrenotazioneUnita(String host, Long idGastone) {
    return addParamsToRequest(HTTPS_PROTOCOL+ host + GASTONE_ACTIONS+ "?id="+idGastone+"&action="+ACTIONS_PRENOTAIZONE_UNITA);
  }
  public static String getGastioneActionsPrenotazioneRisorseUnita(String host, Long idGastone) {
    return addParamsToRequest(HTTPS_PROTOCOL+ host + GASTONE_ACTIONS+ "?id="+idGastone+"&action="+ACTIONS_PRENOTAZIONE_LUOGO_UNITA);
  }
  // the month argument is not used: the request always asks for month 4
  public static String getGastioneActionsPrenotazioneRisorsePrenotabile(String host, Long rId, Long month) {
    return addParamsToRequest(HTTPS_PROTOCOL+ host + GASTONE_PRENOTABILE+ "?rId="+rId+"&month=4");
  }
  /**
   * Same actions endpoint with a third parameter, so sportello 2 adds "&sportello=2" before the
   * session parameters.
   */
  public static String getGastioneActionsPrenotazioneMotivo(String host, Long idGastone, Long sportello) {
    return addParamsToRequest(HTTPS_PROTOCOL+ host + GASTONE_ACTIONS+ "?id="+idGastone+"&action="+ACTIONS_PRENOTAZIONE_SERVIZIO_BY_LUOGO+"&sportello="+sportello);
  }
  /**
   * No query string here, so addParamsToRequest opens one with "?".
   */
  public static String getGastioneActionsPrenotazioneSave(String host) {
    return addParamsToRequest(HTTPS_PROTOCOL+ host + GASTONE_PRENOTABILE_SAVE);
  }
  public static String getCalendarsURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + CALENDARS);
  }

  /**
   * zoneId is concatenated as given, without the encoding applied to street names below.
   */
  public static String getCalendarsWithZoneURL(String host, String zoneId) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + CALENDARS+ "?zoneId="+zoneId);
  }

  public static String getStreetsName(String host, String streetName) {
    // This resolves to streets?street_name=<name>. The name is URL-encoded as UTF-8, so spaces and
    // "&" stay inside the parameter value.
    return addParamsToRequest(HTTP_PROTOCOL + host + API + STREETS + "?"  + STREET_NAME + "=" + encodeQueryValue(streetName));
  }

  /**
   * Percent-encodes one query value, e.g. "12/A" becomes "12%2FA" and a space becomes "+". UTF-8
   * must be supported by every Java platform, so the catch is not expected to run; if it did, the
   * raw value would be returned. A null value makes URLEncoder throw.
   */
  private static String encodeQueryValue(String value) {
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return value;
    }
  }

  /**
   * Only the civic number is encoded; cityId goes in as given. Produces
   * "streets/find_zone?id=<cityId>&civico=<encoded>" followed by the session parameters.
   */
  public static String getFindZone(String host, String cityId, String civicNumber) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + STREETS + "/" + FIND_ZONE + "?"  + "id=" + cityId + "&" + "civico=" + encodeQueryValue(civicNumber));
  }

  /**
   * Both bounds are epoch seconds taken from two separate clock reads. With now at 1000000 s,
   * start is 1000000 − 86400 = 913600 and end is 1000000 + 2674800 = 3674800, so the window covers
   * the past day and the period ahead.
   */
  public static String getCalendarsGetURL(String host, long id) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + CALENDARS_GET + "" + id + "?" + "start=" + (System.currentTimeMillis() / 1000L - (24 * 60 * 60)) + "&" + "end=" + (System.currentTimeMillis() / 1000L + PERIOD));
  }

  public static String getCalendarsLastUpdateURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + CALENDARS_LAST_UPDATE);
  }

  /**
   * Example: id 42 gives "<base>/api/v2/calendars/42/last_update?sessionId=...".
   */
  public static String getCalendarsGetLastUpdateURL(String host, long id) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API +  String.format(CALENDARS_GET_LAST_UPDATE, id));
  }
	/**
	 * Resolves to "digital_dossier/configurations" under API on the given host.
	 */
	public static String getDigitalConfiguration(String host) {
		return addParamsToRequest(HTTP_PROTOCOL + host + API + DIGITAL_DOSSIER + CONFIGURATION);
	}

  /**
   * The device UDID is sent as the auth_token parameter. Like the other device and account
   * builders below, this result does not go through addParamsToRequest, so no session or language
   * parameters are added.
   */
  public static String getDeviceCountURL(String deviceUDID) {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + DEVICES_COUNT + "?auth_token=" + deviceUDID;
  }

  public static String getDeviceAddURL() {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + DEVICES_ADD;
  }

  public static String getDeviceUpdateURL() {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + DEVICES_UPDATE;
  }

  public static String getDeviceRemoveURL() {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + DEVICES_REMOVE;
  }

  public static String getDeviceReplaceURL() {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + DEVICES_REPLACE;
  }

  /**
   * Account URLs are bare paths on the environment base. Request data has to travel outside the
   * query string, since none is built here.
   */
  public static String getUserRegisterURL() {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + USER_REGISTER;
  }

  public static String getUserSignInURL() {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + USER_SIGN_IN;
  }

  public static String getUserPasswordResetURL() {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + USER_PASS_RESET;
  }

  public static String getUserDetailsUpdateURL() {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + USER_DETAILS_UPDATE;
  }

  public static String getUserDetailsURL() {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + USER_DETAILS_GET;
  }

  public static String getUserPassChangeURL() {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + USER_PASS_CHANGE;
  }
  public static String getUserSocialLoginURL() {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + USER_SOCIAL_LOGIN;
  }

  public static String getUserRemoveURL() {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + USER_REMOVE;
  }

  /**
   * Uses HTTPS_PROTOCOL with a caller-supplied host, unlike the neighbouring host-based builders,
   * which use HTTP_PROTOCOL.
   */
  public static String gerInfoRequest(String host) {
    return addParamsToRequest(HTTPS_PROTOCOL+ host + API + GET_INFO) ;
  }

  public static String getMunicipalityGetURL() {
    return addParamsToRequest(HTTPS_PROTOCOL + getEnvUrlWithApi() + MUNICIPALITY_GET);
  }

  public static String getMunicipalityHiddenGetURL() {
    return addParamsToRequest(HTTPS_PROTOCOL + getEnvUrlWithApi() + MUNICIPALITY_GET_HIDDEN);
  }

  /**
   * The long and String overloads produce the same path; the String id is inserted exactly as
   * given.
   */
  public static String getMunicipalityInfoURL(long id) {
    return addParamsToRequest(HTTPS_PROTOCOL + getEnvUrlWithApi() + MUNICIPALITY_INFO + id);
  }
  public static String getMunicipalityInfoURL(String id) {
    return addParamsToRequest(HTTPS_PROTOCOL + getEnvUrlWithApi() + MUNICIPALITY_INFO + id);
  }
  public static String getItinerariUrl( String host ) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + ITINERARI);
  }

  public static String getEventsURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + EVENTS_GET);
  }

  /**
   * startPeriod becomes the "since" parameter, and the session parameters follow with "&".
   */
  public static String getEventsByPeriodURL(String host, long startPeriod) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + EVENTS_GET + "?since=" + startPeriod);
  }

  public static String getEventCategoriesURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + EVENT_CATEGORIES);
  }

  /**
   * Category 7 gives "event_categories/7"; the String overload below builds the same path.
   */
  public static String getEventsByCategoryURL(String host, long categoryId) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + EVENT_CATEGORIES + categoryId);
  }

  public static String getEventsByCategoryURL(String host, String categoryId) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + EVENT_CATEGORIES + categoryId);
  }

	/**
	 * Resolves to "feedbacks/bug_report" under API.
	 */
	public static String getBugReport(String host) {
		return addParamsToRequest(HTTP_PROTOCOL + host + API + FEEDBACK + BUG_REPORT);
	}

  public static String getEventDetailsURL(String host, long id) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + EVENTS_GET + "/" + id);
  }

  public static String getEventDetailsURL(String host, String id) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + EVENTS_GET + "/" + id);
  }

	public static String getNewsURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + NEWS_GET);
  }
	/**
	 * Gives "news/paged_news", because NEWS_PAGED starts with its own slash.
	 */
	public static String getNewsPaged(String host) {
		  return  addParamsToRequest(HTTP_PROTOCOL + host + API + NEWS_GET + NEWS_PAGED);
	}

  /**
   * Gives "events/paged_events" in the same way.
   */
  public static String getEventsPaged(String host) {
    return  addParamsToRequest(HTTP_PROTOCOL + host + API + EVENTS_GET + EVENTS_PAGED);
  }

  public static String getNewsByPeriodURL(String host, long startPeriod) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + NEWS_GET + "?since=" + startPeriod);
  }

  public static String getNewsCategoriesURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + NEWS_CATEGORIES);
  }

  /**
   * Category 7 gives "news_categories/7/news".
   */
  public static String getNewsByCategoryURL(String host, long categoryId) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + NEWS_CATEGORIES + categoryId + "/news");
  }

  public static String getNewsByCategoryURL(String host, String categoryId) {
    return addParamsToRequest(HTTP_PROTOCOL+ host + API + NEWS_CATEGORIES + categoryId + "/news");
  }

  public static String getNewsDetailsURL(String host, long id) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + NEWS_GET + "/" + id);
  }

  public static String getNewsDetailsURL(String host, String id) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + NEWS_GET + "/" + id);
  }

  public static String getSponsorsURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + SPONSORS);
  }

  public static String getSponsorsInfoURL(String host, long id) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + SPONSORS_INFO + id);
  }

  public static String getCivilDefenceRisks(String host) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + CIVIL_DEFENCE_RISKS);
  }

  public static String getGarbageCategoriesURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + GARBAGE_CATEGORIES);
  }

  /**
   * Category 3 gives "garbage_categories/3".
   */
  public static String getGarbageSubcategoriesURL(String host, long categoryId) {
    return addParamsToRequest(HTTP_PROTOCOL + host  + API + GARBAGE_SUBCATEGORIES + categoryId);
  }

  public static String getGarbageCategoriesLastUpdateURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + GARBAGE_CATEGORIES_LAST_UPDATE);
  }

  public static String getGarbageCollectionsURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL + host  + API + GARBAGE_COLLECTIONS);
  }

  /**
   * Environment-based, but unlike the other environment builders it goes through
   * addParamsToRequest. Both values are inserted raw, and the session parameters follow with "&".
   */
  public static String getGarbageSubscriptionsURL(String deviceUDID, String registrationId) {
    return addParamsToRequest(HTTPS_PROTOCOL + getEnvUrlWithApi() + GARBAGE_SUBSCRIPTIONS + "?auth_token=" + deviceUDID + "&registration_id=" + registrationId );
  }

  /**
   * The add URL uses the environment base while the remove URL below uses a caller host plus API;
   * neither gets appended parameters.
   */
  public static String getGarbageSubscriptionsAddURL() {
    return HTTPS_PROTOCOL + getEnvUrlWithApi() + GARBAGE_SUBSCRIPTIONS_ADD;
  }

  public static String getGarbageSubscriptionsRemoveURL(String host) {
    return HTTPS_PROTOCOL + host + API + GARBAGE_SUBSCRIPTIONS_REMOVE;
  }

  public static final String getPoisListURL (String host) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + "" + POIS_LIST);
  }

  /**
   * Gives "point_of_interests/paged_pois_with_filter".
   */
  public static final String getPoisListPagedURL (String host) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + POIS_LISTs + POIS_LIST_PAGED);
  }

	public static final String getPoiDetailURL (String host, String poiId) {
		return addParamsToRequest (HTTP_PROTOCOL + host + API + POI_DETAIL + poiId);
	}
  /**
   * Id 10 with type "museum" gives "point_of_interests/10?type=museum&sessionId=..."; the String
   * overload above sends no type.
   */
  public static final String getPoiDetailURL (String host, long poiId, String type) {
    return addParamsToRequest (HTTP_PROTOCOL + host + API + POI_DETAIL + poiId + "?type=" + type);
  }

  public static final String getPoiCategoriesURL (String host) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + POI_CATEGORIES);
  }

	/**
	 * Appends "/categories_with_poi" to the categories path.
	 */
	public static final String getPoiCategoriesWithNumberOfPoi (String host) {
		return addParamsToRequest(HTTP_PROTOCOL + host + API + POI_CATEGORIES + "/categories_with_poi");
	}

  /**
   * Category 3 gives "point_of_interest_categories/3/point_of_interests".
   */
  public static final String getPoiCategoriesByIdURL(String host, long categoryId) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + POI_CATEGORIES_BY_ID + categoryId + "/point_of_interests");
  }

  public static final String getPoiCategoriesByIdURL(String host, String categoryId) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + POI_CATEGORIES_BY_ID + categoryId + "/point_of_interests");
  }

  public static final String getRecyclingAreasListURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + RECYCLING_AREAS_LIST);
  }

  public static final String getRecyclingAreaDetailURL(String host, String poiId) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + RECYCLING_AREA_DETAIL + poiId);
  }

  public static final String getRecyclingAreaDetailURL(String host, long areaId) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + RECYCLING_AREA_DETAIL + areaId);
  }

  public static final String getPagesListURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + PAGES_LIST);
  }

  public static final String getPagesDetailURL(String host, String pageId) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + PAGES_DETAIL + pageId);
  }

  public static final String getPagesDetailURL(String host, long pageId) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + PAGES_DETAIL + pageId);
  }

  public static final String getIssueCategoriesURL(String host) {
    return addParamsToRequest(HTTP_PROTOCOL + host + API + ISSUE_CATEGORIES);
  }

  /**
   * The udid is already in the query, so the custom helper is used: it appends only the session
   * and language parameters, where addParamsToRequest would add a second udid.
   */
  public static final String getIssuesListURL(String host, String udid) {
    return addCustomParamsToRequest(HTTP_PROTOCOL + host + API + ISSUES_LIST + "?udid=" + udid);
  }

	/**
	 * Fiscal code, token and registry id are inserted raw; addParamsToRequest then adds sessionId,
	 * udid and languages with "&".
	 */
	public static final String getIssuesSpidListURL(String host,String cfSpid , String tokenSpid ,String idAnagr) {
		return addParamsToRequest(HTTP_PROTOCOL + host + API + ISSUES_LIST + "?fiscalCode=" + cfSpid+ "&token=" + tokenSpid+ "&idAnagrafica=" + idAnagr);
	}

  /**
   * idUser is sent as the fiscalCode parameter. The custom helper again avoids a second udid.
   */
  public static final String getIssueDetailURL(String host, long issueId, String udid, String idUser) {
    return addCustomParamsToRequest (HTTP_PROTOCOL + host + API + ISSUE_DETAIL + issueId + "?udid=" + udid + "&fiscalCode=" + idUser);
  }

  /**
   * Goes through the custom helper, so this URL carries sessionId and languages but no udid.
   */
  public static final String postIssueNotes(String host) {  return addCustomParamsToRequest (HTTP_PROTOCOL + host + API + COMMENT_ISSUE);  }

  public static final String getIssueAddURL(String host) {
    return HTTP_PROTOCOL + host + API + ISSUE_ADD;
  }

  /**
   * Only the exact string "cancel" selects the cancel endpoint. Any other value, including null
   * (equals does not throw on it), selects the delete endpoint.
   */
  public static final String getIssueCancel(String host, String action) {
    return "cancel".equals(action) ? HTTP_PROTOCOL + host + API + ISSUE_CANCEL : HTTP_PROTOCOL + host + API + ISSUE_DELETE;
  }

  /**
   * Resolves to "issues/merge_issue".
   */
  public static final String postMergeIssue(String host) { return addParamsToRequest(HTTP_PROTOCOL + host + API + ISSUE_DETAIL + MERGE_ISSUE);  }

  public static final String getCivilDefenceAlertsURL(String host) {
    return addParamsToRequest (HTTP_PROTOCOL + host + API + CIVIL_DEFENCE_ALERTS);
  }

  /**
   * Adds only the type parameter; no session parameters are appended. getCivilDefenceAlertsV2
   * builds the same path without it.
   */
  public static final String getCivilDefenceAlertsTyped(String host, String type) {
    return HTTP_PROTOCOL + host + API + CIVIL_DEFENCE_ALERTS_LEVELS + "?type="+type;
  }

  public static final String getCivilDefenceAlertsNew(String host) {
    return  HTTP_PROTOCOL + host + API + CIVIL_DEFENCE_ALERTS_NEW ;
  }

  public static final String getCivilDefenceAlertsV2(String host) {
    return  HTTP_PROTOCOL + host + API + CIVIL_DEFENCE_ALERTS_LEVELS ;
  }

  public static final String getCivilDefenceInfoURL(String host) {
    return addParamsToRequest (HTTP_PROTOCOL + host + API + CIVIL_DEFENCE_INFO);
  }

  /**
   * Detail URLs for civil defence information and levels are bare paths with the id appended.
   */
  public static final String getCivilDefenceInfoDetailURL(String host, long infoId) {
    return HTTP_PROTOCOL + host + API + CIVIL_DEFENCE_INFO_DETAIL + infoId;
  }

  public static final String getCivilDefenceLevelsURL(String host) {
    return addParamsToRequest (HTTP_PROTOCOL + host + API + CIVIL_DEFENCE_LEVELS);
  }

  public static final String getCivilDefenceLevelDetailURL(String host, long levelId) {
    return HTTP_PROTOCOL + host + API + CIVIL_DEFENCE_LEVEL_DETAIL + levelId;
  }

  public static final String getCivilDefencePhoneNumbersURL(String host) {
    return addParamsToRequest (HTTP_PROTOCOL + host + API + CIVIL_DEFENCE_PHONE_NUMBERS);
  }

  /**
   * The boolean is rendered as "true" or "false", e.g. "surveys?archived=true&udid=abc". The
   * survey URLs get no appended session parameters.
   */
  public static final String getSurveysListURL(String host, boolean getOnlyArchived, String udid) {
    return HTTP_PROTOCOL + host + API + SURVEYS_LIST + "?archived=" + getOnlyArchived + "&udid=" + udid;
  }

  public static final String getSurveysListURL(String host, boolean getOnlyArchived) {
    return HTTP_PROTOCOL + host + API + SURVEYS_LIST + "?archived=" + getOnlyArchived;
  }

  public static final String getSurveysDetailURL(String host, String surveyId) {
    return HTTP_PROTOCOL + host + API + SURVEYS_DETAIL + surveyId;
  }

  public static final String getSurveysDetailURL(String host, long surveyId) {
    return HTTP_PROTOCOL + host + API + SURVEYS_DETAIL + surveyId;
  }

  /**
   * Survey 9 gives "surveys/9/get_questions", and the vote builders give "surveys/9/vote".
   */
  public static final String getSurveysGetQuestionsURL(String host, String surveyId) {
    return HTTP_PROTOCOL + host + API + SURVEYS_DETAIL + surveyId + SURVEYS_GET_QUESTIONS;
  }

  public static final String getSurveysGetQuestionsURL(String host, long surveyId) {
    return HTTP_PROTOCOL + host + API + SURVEYS_DETAIL + surveyId + SURVEYS_GET_QUESTIONS;
  }

  public static final String getSurveysVoteURL(String host, String surveyId) {
    return HTTP_PROTOCOL + host + API + SURVEYS_DETAIL + surveyId + SURVEYS_VOTE;
  }

  public static final String getSurveysVoteURL(String host, long surveyId) {
    return HTTP_PROTOCOL + host + API + SURVEYS_DETAIL + surveyId + SURVEYS_VOTE;
  }
	/**
	 * Resolves to "ecoattivi/get_info?form=<context>", with context inserted raw.
	 */
	public static final String getInfoWebEcoattivi(String host, String context) {
		return HTTP_PROTOCOL + host + API + ECOATTIVI + GET_INFO_ECOATTIVI +"?form="+context;
	}

	public static final String getTagsURL(String host) {
    return HTTP_PROTOCOL + host + API + TAGS;
  }
  public static final String getServicesURL(String host) {
    return HTTP_PROTOCOL + host + API + SERVICES;
  }
	/**
	 * Resolves to "municipality_services/<serviceId>".
	 */
	public static final String getCustomServicesURL(String host, String serviceId) {
		return HTTP_PROTOCOL + host + API + SERVICES+ "/"+serviceId ;
	}


  /**
   * The result is HTTP_PROTOCOL + host + path with no separator added, so host "x.org" and path
   * "/img/a.png" give "<protocol>x.org/img/a.png".
   */
  public static String customBuildImageURL(String host, String path, String baseapi) {
    return HTTP_PROTOCOL + host + path;
  }


  /**
   * A path containing "http" anywhere is returned unchanged, which lets absolute image URLs pass
   * through; any other path is prefixed with protocol and host. A null path throws.
   */
  public static String buildImageURL(String host, String path) {
    return !path.contains("http") ? HTTP_PROTOCOL + host + path : path;
  }
  /**
   * Prefixes the path with the environment base rather than a municipality host.
   */
  public static String buildImageURL(String path) {
    return HTTPS_PROTOCOL + getEnvUrl()+path;
  }

  /**
   * These logging URLs put sessionId and udid directly in the query and skip addParamsToRequest,
   * so they carry no languages parameter.
   */
  public static String logFascicoloMenu(String host, String sessionUUID, String deviceUDID) {
    return  HTTP_PROTOCOL + host + API + LOG_DIGITAL_DOSSIER_MENU + "?sessionId=" + sessionUUID + "&udid=" + deviceUDID ;
  }

  public static String logFascicoloNotifiche(String host, String sessionUUID, String deviceUDID) {
    return  HTTP_PROTOCOL + host + API + LOG_DIGITAL_DOSSIER_NOTIFICHE + "?sessionId=" + sessionUUID + "&udid=" + deviceUDID ;
  }
  public static String logFascicoloEstrattoConto(String host, String sessionUUID, String deviceUDID) {
    return  HTTP_PROTOCOL + host + API + LOG_DIGITAL_DOSSIER_ESTRATTO_CONTO + "?sessionId=" + sessionUUID + "&udid=" + deviceUDID ;
  }
  public static String logLoginSpid (String host, String sessionUUID, String deviceUDID) {
    return  HTTP_PROTOCOL + host + API + LOG_LOGIN_SPID + "?sessionId=" + sessionUUID + "&udid=" + deviceUDID ;
  }
  public static String getIdps (String host) {
	   return  HTTP_PROTOCOL + host + API +  IDP;
  }
  /**
   * The language is fixed to "it" and sorting by name is requested; no session parameters are
   * added.
   */
  public static String getPagedPnrr(String host, String type) {
	return HTTP_PROTOCOL + host + API_SITE +PAGED_PNRR + "?type=" + type+"&languages="+"it"+"&orderByName=1" ;
  }
  /**
   * The languages value follows the same rule as addParamsToRequest: a default English locale
   * gives "en", Italian gives "it,en". Slug "bandi" and id 5 with Italian give
   * "pnrr/bandi/5?languages=it,en".
   */
  public static String getPnrrSite (String host, String slugCategory, int id) {
	 return HTTP_PROTOCOL + host + API_SITE +  PNRR+slugCategory+"/"+id+"?languages="+
			 ((Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()))?
          Locale.getDefault().getLanguage()
          : Locale.getDefault().getLanguage() + ","  + Locale.ENGLISH.getLanguage()

  );
  }
  /**
   * Action codes for the booking URLs. As compile-time String constants they can be declared after
   * the methods that use them.
   */
  private static final String ACTIONS_PRENOTAIZONE_UNITA = "preno_unita";
  private static final String ACTIONS_PRENOTAZIONE_LUOGO_UNITA = "preno_luogo_unita";
  private static final String ACTIONS_PRENOTAZIONE_RISORSE_UNITA = "preno_risorse_unita";
  private static final String ACTIONS_PRENOTAZIONE_SERVIZIO_BY_LUOGO = "preno_risorse_servizio_by_luogo";
  private static final String ACTIONS_PRENOTAZIONE_MOTIVO = "preno_motivo";
  /**
   * Appends sessionId, udid and languages to a URL. Example: "<base>/api/v2/events" under an
   * Italian default locale becomes "<base>/api/v2/events?sessionId=<s>&udid=<d>&languages=it,en".
   */
  private static String addParamsToRequest(String url) {
    // Read once per call. A null value from Oracle would appear as "udid=null", because string
    // concatenation renders null that way.
    String deviceUDID=  Oracle.getStringValue("deviceUDID");
    // Any "?" already in the URL means a query exists, so the parameters are joined with "&"
    // instead of opening a second "?".
    if(!url.contains("?")) {
      return url + "?sessionId=" + Oracle.getSessionUUID() + "&udid=" + deviceUDID +
              "&languages=" + ((Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()))?
              Locale.getDefault().getLanguage()
              : Locale.getDefault().getLanguage() + ","  + Locale.ENGLISH.getLanguage()
      );
    }else {
      return url + "&sessionId=" + Oracle.getSessionUUID() + "&udid=" + deviceUDID +
              "&languages=" + ((Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()))?
              Locale.getDefault().getLanguage()
              : Locale.getDefault().getLanguage() + ","  + Locale.ENGLISH.getLanguage()
      );
    }
  }

  /**
   * Same separator rule and languages value as addParamsToRequest, but without udid, for URLs
   * whose query already names the device or that must not send it.
   */
  private static String addCustomParamsToRequest(String url) {
    if(!url.contains("?")) {
      return url + "?sessionId=" + Oracle.getSessionUUID() +
              "&languages=" + ((Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()))?
              Locale.getDefault().getLanguage()
              : Locale.getDefault().getLanguage() + ","  + Locale.ENGLISH.getLanguage()
      );
    }else {
      return url + "&sessionId=" + Oracle.getSessionUUID()  +
              "&languages=" + ((Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage()))?
              Locale.getDefault().getLanguage()
              : Locale.getDefault().getLanguage() + ","  + Locale.ENGLISH.getLanguage()
      );
    }
  }

  /**
   * Query key used by getStreetsName; the street name follows it, URL-encoded.
   */
  private static final String STREET_NAME = "street_name";
}
