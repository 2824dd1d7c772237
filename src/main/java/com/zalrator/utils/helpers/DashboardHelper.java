/*
 * Maps a dashboard service-type key to the screen for that service and to the content of its
 * dashboard card. loadFragment turns the key into a new fragment instance. loadService fills a
 * card's title, subtitle and illustration for the same key, or hides the card when there is no
 * key. Most keys appear in both switches, but tour_de_france, ecoattivi and digital_dossier only
 * have card content here, so loadFragment gives them a blank Fragment. Both methods are static and
 * keep no state.
 */
package com.zalrator.utils.helpers;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.zalrator.civil.defence.CivilDefenceDashboardFragment;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.garbage.GarbageDashboardFragment;
import com.zalrator.info.InfoMunicipalityFragment;
import com.zalrator.issues.IssueFragment;
import com.zalrator.mi.MiWebServices;
import com.zalrator.municipium.R;
import com.zalrator.penalties.RicercaSanzioneFragment;
import com.zalrator.point_of_interests.DmsPointOfInterestDashboardFragment;
import com.zalrator.point_of_interests.PointOfInterestListFragment;
import com.zalrator.prenotazioni.fragment.WebViewPrenotationFragment;
import com.zalrator.survey.SurveysFragment;

public class DashboardHelper {

    /**
     * Builds a new fragment for serviceType on each call, so the caller owns the instance and can
     * add it to a FragmentManager. A key that matches no case, such as "ecoattivi", falls through
     * the switch and returns the plain Fragment created first. The switch dereferences the string,
     * so a null key throws NullPointerException, while loadService checks for null first.
     */
    public static Fragment loadFragment(String serviceType, Activity activity) {
        // Default result for unmatched keys; a plain Fragment creates no view of its own.
        Fragment fragment = new Fragment();

        switch (serviceType) {
            case "issue":            fragment = new IssueFragment();
                break;
            case "garbage":          fragment = new GarbageDashboardFragment();
                break;
            case "poi":              fragment = new PointOfInterestListFragment();
                break;
            case "civil_defence":    fragment = new CivilDefenceDashboardFragment();
                break;
            case "surveys":          fragment = new SurveysFragment();
                break;
            case "penalties":            fragment = new RicercaSanzioneFragment();
                break;
            case "services":    fragment = new MiWebServices();
                break;
            case "pages": fragment = new InfoMunicipalityFragment();
                break;

            case "tourism":
                fragment = new DmsPointOfInterestDashboardFragment();
                break;
            // Last case in the switch, so control leaves the switch here even without a break.
            case "prenotazioni":
                fragment = new WebViewPrenotationFragment();
        }

        return fragment;
    }

    /**
     * Title and subtitle get string resources and imageView gets a drawable chosen by serviceType.
     * A null or empty key hides the whole card. A non-empty key that matches no case leaves all
     * four views exactly as they were.
     */
    public static void loadService(String serviceType, CardView cardView, TextView title, TextView subTitle, ImageView imageView){

        if (serviceType != null && !serviceType.equals("")) {
            switch (serviceType) {
                case "issue":
                    title.setText(R.string.issue_service_title);
                    subTitle.setText(R.string.issue_service_subtitle);
                    imageView.setImageResource(R.drawable.illustration_categories_segnalazioni);
                    break;

                case "garbage":
                    title.setText(R.string.garbage_service_title);
                    subTitle.setText(R.string.garbage_service_subtitle);
                    imageView.setImageResource(R.drawable.illustration_categories_rifiuti);
                    break;


                case "poi":
                    title.setText(R.string.poi_service_title);
                    subTitle.setText(R.string.poi_service_subtitle);
                    imageView.setImageResource(R.drawable.illustration_categories_punti_d_interesse);
                    break;

                case "surveys":
                    title.setText(R.string.surveys_service_title);
                    subTitle.setText(R.string.surveys_service_subtitle);
                    imageView.setImageResource(R.drawable.illustration_categories_sondaggi);
                    break;

                case "civil_defence":
                    title.setText(R.string.civil_defence_service_title);
                    subTitle.setText(R.string.civil_defence_service_subtitle);
                    imageView.setImageResource(R.drawable.illustration_categories_protezione_civile);
                    break;

                case "penalties":
                    title.setText(R.string.penalties_service_title);
                    subTitle.setText(R.string.penalties_service_subtitle);
                    imageView.setImageResource(R.drawable.illustration_categories_multe);
                    break;

                case "tour_de_france":
                    title.setText(R.string.tour_de_france);
                    subTitle.setText(R.string.tour_de_france_text);
                    imageView.setImageResource(R.drawable.tour_de_france_main);
                    break;

                case "ecoattivi":
                    title.setText(R.string.ecoattivi);
                    subTitle.setText(R.string.ecoattivi_string_dash);
                    imageView.setImageResource(R.drawable.ecoattivi_dash);
                    break;

                case "services" :
                    // A non-empty service label stored with the saved Municipality overrides the
                    // default title. For example, a stored label "Sportello" becomes the title,
                    // while null or "" falls back to services_service_title. The municipality is
                    // loaded from shared preferences again for each getter call.
                    if (Municipality.loadFromSharedPreferences().getService_label() != null && !Municipality.loadFromSharedPreferences().getService_label().equals("")) {
                        title.setText(Municipality.loadFromSharedPreferences().getService_label());
                    } else {
                        title.setText(R.string.services_service_title);
                    }
                    subTitle.setText(R.string.services_service_subtitle);
                    imageView.setImageResource(R.drawable.illustration_categories_servizi_online);
                    break;

                case "pages":
                    title.setText(R.string.pages_service_title);
                    subTitle.setText(R.string.pages_service_subtitle);
                    imageView.setImageResource(R.drawable.illustration_categories_info_comune);
                    break;

                // Has its own title but reuses the info-pages subtitle and illustration.
                case "digital_dossier":
                    title.setText(R.string.digital_dossier);
                    subTitle.setText(R.string.pages_service_subtitle);
                    imageView.setImageResource(R.drawable.illustration_categories_info_comune);
                    break;

                // Shares the points-of-interest subtitle but has its own title and image.
                case "tourism":
                    title.setText(R.string.dms_service_title);
                    subTitle.setText(R.string.poi_service_subtitle);
                    imageView.setImageResource(R.drawable.ic_illustration__onboarding__turismo);
                    break;

                case "prenotazioni":
                    title.setText(R.string.online_prenotation);
                    subTitle.setText(R.string.prenotation_label);
                    imageView.setImageResource(R.drawable.prenotazioni);
                    break;


            }
        } else {
            // Reached only for a null or empty key; GONE takes the card out of the layout instead
            // of leaving blank space.
            cardView.setVisibility(View.GONE);
        }
    }
}
