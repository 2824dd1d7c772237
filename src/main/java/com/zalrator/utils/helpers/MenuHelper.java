/*
 * Builds the app's navigation choices from the municipality settings stored in shared preferences.
 * Two methods each pick a single starting fragment, one for the garbage area and one for civil
 * defence. getMenuWithSubItem assembles the full list of Menu entries, some of them expandable
 * with SubMenu children. Each method reloads the Municipality itself and the class holds no state,
 * so the methods can be called in any order. The menu builder also needs a FragmentActivity to
 * resolve strings and drawable ids.
 */
package com.zalrator.utils.helpers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalrator.civil.defence.alerts.AlertsFragment;
import com.zalrator.civil.defence.list_alerts.ListAlertsE015Fragment;
import com.zalrator.civil.defence.list_alerts.ListNewAlertsFragment;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.newmenu.CustomMenuServices;
import com.zalrator.data.newmenu.Menu;
import com.zalrator.data.newmenu.NewMenu;
import com.zalrator.data.newmenu.SubMenu;
import com.zalrator.garbage.calendars.GarbageUsersFragment;
import com.zalrator.garbage.newGarbage.RitiroIngombrantiFragment;
import com.zalrator.garbage.newGarbage.glossario.GlossarioFragment;
import com.zalrator.garbage.poi.RecyclingAreasFragment;
import com.zalrator.municipium.R;
import com.zalrator.utils.mmc.MmcManager;

import java.util.ArrayList;
import java.util.List;

/**
 * All methods are static, and the class keeps no fields.
 */
public class MenuHelper {

    /**
     * Returns the garbage screen for the first section present in the stored menu, checked in the
     * order calendars, categories, recycling areas, collections. For example, a menu with only
     * recycling areas and collections yields RecyclingAreasFragment.
     */
    public static Fragment getFragmentToMenu() {

        Municipality municipality = Municipality.loadFromSharedPreferences();
        NewMenu new_menu = municipality.getNew_menu();

        // A missing menu, a missing garbage section, or a garbage section with all four parts null
        // each fall through to the default below.
        if (new_menu != null) {
            if (new_menu.getGarbage() != null) {
                if (new_menu.getGarbage().getCalendars() != null) {
                    return new GarbageUsersFragment();
                } else if (new_menu.getGarbage().getGarbage_categories() != null) {
                    return new GlossarioFragment();
                } else if (new_menu.getGarbage().getRecycling_areas() != null) {
                    return new RecyclingAreasFragment();
                } else if (new_menu.getGarbage().getGarbage_collections() != null) {
                    return new RitiroIngombrantiFragment();
                }
            }
        }

        // Default screen, the same one chosen when calendars are present.
        return new GarbageUsersFragment();

    }

    /**
     * Maps the stored civil defence type to an alerts screen. The comparisons are exact and
     * case-sensitive, so "E015" is not treated like "e015" and ends up on AlertsFragment.
     */
    public static Fragment getCivilDefenceFragmentByMenu() {
        Municipality municipality = Municipality.loadFromSharedPreferences();

        String civilDefenceType = municipality.getCivil_defence_type();

        // Null and empty types skip straight to the AlertsFragment default at the end.
        if (civilDefenceType != null && !civilDefenceType.equals("")) {
            if (civilDefenceType.equals("e015") || civilDefenceType.equals("er")) {
                return new ListAlertsE015Fragment();
            } else {
                if(civilDefenceType.equals("new")){
                    return new ListNewAlertsFragment();
                }
                // Any other non-empty value, such as "x", gets the standard alerts screen.
                return new AlertsFragment();
            }
        }

        return new AlertsFragment();
    }
    /**
     * Builds the ordered menu entries for the stored municipality. Home and the municipality info
     * entry always come first. Each later section is appended only when its part of the new menu
     * is non-null, so an entry's position in the list follows the order of these checks. Entries
     * with children are marked expandable and carry SubMenu labels, and the rest get an empty
     * child list.
     */
    public static ArrayList<Menu> getMenuWithSubItem(FragmentActivity context){
        Municipality municipality = Municipality.loadFromSharedPreferences();
        NewMenu new_menu = municipality.getNew_menu();
        List<CustomMenuServices> services = municipality.getCustomMenuServices();

        ArrayList<Menu> menuItems = new ArrayList<>();

        // Unlike every other label here, the Home label is a fixed literal rather than a string
        // resource.
        Menu home = new Menu("Home", new ArrayList<>());
        home.setImgSource(R.drawable.ic_baseline_home_24);
        home.setExpandable(false);

        Menu info = new Menu(context.getString(R.string.info_comune), new ArrayList<>());
        info.setImgSource(R.drawable.ic_baseline_info_24);
        info.setExpandable(false);
        menuItems.add(home);
        menuItems.add(info);
        // Without a new menu, the result holds just Home and info. The custom services below are
        // skipped too, because their loop sits inside this block.
        if(new_menu != null) {

            if(new_menu.getCivil_defence() != null) {
                // Alert level and emergency numbers are always listed. The next four tabs each
                // depend on their own sub-section, so this submenu has between two and six items.
                ArrayList<SubMenu> subMenu = new ArrayList<>();
                subMenu.add(new SubMenu(context.getString(R.string.tab_alert_level)));
                subMenu.add(new SubMenu(context.getString(R.string.tab_emergency_numbers)));
                if(new_menu.getCivil_defence().getCivil_defence_alerts_news() != null) {
                    subMenu.add(new SubMenu(context.getString(R.string.tab_critical_alerts)));
                }
                if(new_menu.getCivil_defence().getCivil_defence_informations() != null) {
                    subMenu.add(new SubMenu(context.getString(R.string.tab_information)));
                }
                if(new_menu.getCivil_defence().getCivil_defence_are_you_ready() != null) {
                    subMenu.add(new SubMenu(context.getString(R.string.tab_are_you_ready)));
                }
                if(new_menu.getCivil_defence().getCivil_defence_pois() != null) {
                    subMenu.add(new SubMenu(context.getString(R.string.points_civil_defence)));
                }
                // Civil defence is the only expandable entry that is guaranteed to have children.
                Menu civilDefence = new Menu(context.getString(R.string.civil_defence), subMenu);
                civilDefence.setImgSource(R.drawable.ic_icon_civil_protection_filled);
                civilDefence.setExpandable(true);
                menuItems.add(civilDefence);
            }
            if(new_menu.getNews() != null) {
                Menu news = new Menu(context.getString(R.string.notizie), new ArrayList<>());
                news.setImgSource(R.drawable.ic_icon_news_filled);
                news.setExpandable(false);
                menuItems.add(news);
            }
            if(new_menu.getEvents() != null) {
                Menu events = new Menu(context.getString(R.string.events), new ArrayList<>());
                events.setImgSource(R.drawable.ic_icon_calendar_filled);
                events.setExpandable(false);
                menuItems.add(events);
            }
            if(new_menu.getKml() != null) {
                Menu tour_de_france = new Menu(context.getString(R.string.tour_de_france), new ArrayList<>());
                tour_de_france.setImgSource(R.drawable.icona_tour_de_france);
                tour_de_france.setExpandable(false);
                menuItems.add(tour_de_france);
            }
            if (new_menu.getEcoattivi() != null) {
                Menu ecoattivi = new Menu(context.getString(R.string.ecoattivi), new ArrayList<>());
                ecoattivi.setImgSource(R.drawable.ic_ecoattivi);
                ecoattivi.setExpandable(false);
                menuItems.add(ecoattivi);
            }
            if(new_menu.getSportello_telematico() != null) {
                Menu practices = new Menu(context.getString(R.string.service_pnrr), new ArrayList<>());
                practices.setImgSource(R.drawable.ic_baseline_account_box_24);
                practices.setExpandable(false);
                menuItems.add(practices);
            }
            if(new_menu.getPrenotazioni() != null) {
                Menu prenotazioni = new Menu(context.getString(R.string.prenotation), new ArrayList<>());
                prenotazioni.setImgSource(R.drawable.municipium_prenotazioni);
                prenotazioni.setExpandable(false);
                menuItems.add(prenotazioni);
            }
            // No garbage tab is guaranteed. A garbage section whose four parts are all null still
            // adds an expandable entry with an empty submenu.
            if(new_menu.getGarbage() != null) {
                ArrayList<SubMenu> subMenu = new ArrayList<>();
                if(new_menu.getGarbage().getCalendars() != null) {
                    subMenu.add(new SubMenu(context.getString(R.string.tab_garbage_calendar)));
                }
                if(new_menu.getGarbage().getGarbage_categories() != null) {
                    subMenu.add(new SubMenu(context.getString(R.string.tab_garbage_categories)));
                }
                if(new_menu.getGarbage().getRecycling_areas() != null) {
                    subMenu.add(new SubMenu(context.getString(R.string.tab_garbage_recycling_areas)));
                }
                if(new_menu.getGarbage().getGarbage_collections() != null) {
                    subMenu.add(new SubMenu(context.getString(R.string.tab_garbage_collections)));
                }
                Menu garbage = new Menu(context.getString(R.string.garbage), subMenu);
                garbage.setImgSource(R.drawable.ic_icon_trash_filled);
                garbage.setExpandable(true);
                menuItems.add(garbage);
            }
            if(new_menu.getPoi() != null) {
                Menu poi = new Menu(context.getString(R.string.points), new ArrayList<>());
                poi.setImgSource(R.drawable.ic_icon_pin_drop_filled);
                poi.setExpandable(false);
                menuItems.add(poi);
            }
            // Same pattern as garbage: up to five tabs, possibly none, and the entry is still
            // added as expandable.
            if(new_menu.getDms() != null) {
                ArrayList<SubMenu> subMenu = new ArrayList<>();
                if(new_menu.getDms().getHost() != null) {
                    subMenu.add(new SubMenu(context.getString(R.string.tab_dms_host)));
                }
                if(new_menu.getDms().getEatery() != null) {
                    subMenu.add(new SubMenu(context.getString(R.string.tab_dms_eatery)));
                }
                if(new_menu.getDms().getExperience() != null) {
                    subMenu.add(new SubMenu(context.getString(R.string.tab_dms_experience)));
                }
                if(new_menu.getDms().getPoi() != null) {
                    subMenu.add(new SubMenu(context.getString(R.string.tab_dms_poi)));
                }
                if(new_menu.getDms().getService() != null) {
                    subMenu.add(new SubMenu(context.getString(R.string.tab_dms_service)));
                }
                Menu dms = new Menu(context.getString(R.string.points_dms), subMenu);
                dms.setImgSource(R.drawable.ic_map_black_24dp);
                dms.setExpandable(true);
                menuItems.add(dms);
            }
            if(new_menu.getIssue() != null) {
                Menu issues = new Menu(context.getString(R.string.issues), new ArrayList<>());
                issues.setImgSource(R.drawable.ic_icon_alert_filled);
                issues.setExpandable(false);
                menuItems.add(issues);
            }
            // Shown only when the dossier section exists and the MmcManager.MMC_TO_SHOW flag is
            // set; if either is missing, the entry is hidden.
            if(new_menu.getDigital_dossier() != null && MmcManager.MMC_TO_SHOW) {
                Menu digital_dossier = new Menu(context.getString(R.string.digital_dossier), new ArrayList<>());
                digital_dossier.setImgSource(R.drawable.ic_estratto_conto);
                digital_dossier.setExpandable(false);
                menuItems.add(digital_dossier);
            }
            if(new_menu.getServices() != null) {
                Menu services1;

                // A non-empty custom service label from the municipality replaces the default
                // services title. A null or empty label falls back to the string resource.
                if(municipality.getService_label() != null && !municipality.getService_label().isEmpty()){
                    services1 = new Menu(municipality.getService_label(), new ArrayList<>());
                }else{
                    services1 = new Menu(context.getString(R.string.services), new ArrayList<>());
                }

                services1.setImgSource(R.drawable.ic_baseline_people_24);
                services1.setExpandable(false);
                menuItems.add(services1);
            }
            // Null or empty lists add nothing. Each remaining service becomes a flat,
            // non-expandable entry placed after the standard services entry.
            if(services != null && !services.isEmpty()){
                // custom services get numbered icons; entries without a matching drawable are skipped
                for (int i = 0; i < services.size(); i++) {
                    // The suffix follows the list position, not the count of entries already
                    // added. For example, the third service always looks for
                    // ic_baseline_people_24_3, even if the second one was skipped.
                    String imgName = "ic_baseline_people_24" + "_" + (i+1);
                    // getIdentifier returns 0 when no drawable of that name exists in the app
                    // package.
                    int imgResource = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
                    if(imgResource != 0) {
                        Menu services1 = new Menu(services.get(i).getName(), new ArrayList<>());
                        services1.setImgSource(imgResource);
                        services1.setExpandable(false);
                        // Carries the service id; no other entry built here sets a parent id.
                        services1.setParent_id(services.get(i).getId());
                        menuItems.add(services1);
                    }
                }
            }
            // Penalties and surveys come after any custom services, so their positions shift with
            // how many custom drawables resolve.
            if(new_menu.getPenalties() != null) {
                Menu penalties = new Menu(context.getString(R.string.penalties), new ArrayList<>());
                penalties.setImgSource(R.drawable.ic_baseline_receipt_24);
                penalties.setExpandable(false);
                menuItems.add(penalties);
            }

            if(new_menu.getSurveys() != null) {
                Menu surveys = new Menu(context.getString(R.string.surveys), new ArrayList<>());
                surveys.setImgSource(R.drawable.ic_icon_survey_filled);
                surveys.setExpandable(false);
                menuItems.add(surveys);
            }
        }
        // Never null; Home and info are always present.
        return menuItems;
    }
}
