package com.zalrator.bottomnavigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.zalrator.auth.AuthenticationService;
import com.zalrator.dashboard.DashboardFragment;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.drawer.DrawerMenuFragment;
import com.zalrator.events.EventDetailFragment;
import com.zalrator.garbage.calendar.CalendarioRifiutiFragment;
import com.zalrator.municipium.R;
import com.zalrator.news.NewsDetailFragment;
import com.zalrator.notification.dao.PushNotification;
import com.zalrator.survey.charts.ResultsActivity;
import com.zalrator.survey.questions.SurveyActivity;
import com.zalrator.utils.dialog.MunicipalityDisabledDialog;
import com.zalrator.utils.enums.SUBSERVICE_TYPE;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.helpers.MenuHelper;

/**
 * The main screen: the town's dashboard and the screens opened from it live in a bottom sheet
 * (frame_container_view), and the menu in a second sheet (frame_container_view_menu) that the
 * dashboard's services card opens. Opened with a tapped push ("push", OneSignalService), it opens
 * what the push is about over the dashboard.
 */
public class NavigationActivity extends AppCompatActivity {

    public BottomSheetBehavior<View> bottomSheetBehavior;
    public BottomSheetBehavior<View> bottomSheetBehaviorMenu;
    /** Set when a screen went back to the dashboard through its arrow. */
    public boolean backFromArrow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_main));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehaviorMenu = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_menu));
        bottomSheetBehaviorMenu.setHideable(true);
        bottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_HIDDEN);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container_view, new DashboardFragment(), "dashboard_fragment")
                    .add(R.id.frame_container_view_menu, new DrawerMenuFragment(), "menu_fragment")
                    .commit();
            // A town that its council has switched off still loads; the dialog tells of it.
            Municipality municipality = Municipality.loadFromSharedPreferences();
            if (municipality != null && !municipality.isActive()) {
                Bundle args = new Bundle();
                args.putString("municipality_name", municipality.getName());
                MunicipalityDisabledDialog dialog = new MunicipalityDisabledDialog();
                dialog.setArguments(args);
                dialog.show(getSupportFragmentManager(), "municipality_disabled_dialog");
            }
            String push = getIntent().getStringExtra("push");
            if (push != null) openPush(new Gson().fromJson(push, PushNotification.class));
        }
    }

    /** Opens the screen of the push's category with its id; the file's message goes through its sign-in. */
    private void openPush(PushNotification push) {
        switch (push.getCategory()) {
            case news:
                FragmentHelper.setFragmentFromNotification(new NewsDetailFragment(), this, R.id.frame_container_view, "news_detail_fragment", true, "newsId", push.getNewsId());
                break;
            case event:
                FragmentHelper.setFragmentFromNotification(new EventDetailFragment(), this, R.id.frame_container_view, "event_detail_fragment", true, "eventId", push.getEventId());
                break;
            case garbage:
                FragmentHelper.setFragmentFromNotification(new CalendarioRifiutiFragment(), this, R.id.frame_container_view, "garbage_calendar_fragment", true, "garbageCalendarId", push.getGarbageCalendarId());
                break;
            case issue:
                new AuthenticationService().manageLoginService(this, SUBSERVICE_TYPE.SUB_DETTAGLIO_SEGNALAZIONE, push.getIssueId(), true);
                break;
            case survey:
                startActivity(new Intent(this, Boolean.TRUE.equals(push.getClosed()) ? ResultsActivity.class : SurveyActivity.class)
                        .putExtra("pushNotification", true).putExtra("surveyId", (long) push.getSurveyId()));
                break;
            case civil_defence:
            case civil_defence_e015:
                FragmentHelper.setFragmentToBackStack(MenuHelper.getCivilDefenceFragmentByMenu(), this, R.id.frame_container_view, "risk_pois_fragment");
                break;
            case mmc:
                new AuthenticationService().manageLoginService(this, SUBSERVICE_TYPE.SUB_FASCICOLO, null, true);
                break;
        }
    }

    /** With toggle, moves the sheet to the other of its two states: expanded or collapsed. */
    public void setBottomsheetInfo(BottomSheetBehavior<View> behavior, boolean toggle) {
        if (toggle) {
            behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED
                    ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * The lock screen that AuthenticationService asked for (request 123) confirmed the person: the
     * service named in the intent's "service_name" goes on (a SERVICE_AUTH name is the file's).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == RESULT_OK) {
            String service = getIntent().getStringExtra("service_name");
            new AuthenticationService().goAfterHardAuthentication(this,
                    service != null && service.startsWith("SUB_") ? SUBSERVICE_TYPE.valueOf(service) : SUBSERVICE_TYPE.SUB_FASCICOLO, 0L);
        }
    }

    /** Back closes the menu while it shows; collapsed to its peek height of 0 it shows nothing. */
    @Override
    public void onBackPressed() {
        int state = bottomSheetBehaviorMenu.getState();
        if (state != BottomSheetBehavior.STATE_HIDDEN
                && !(state == BottomSheetBehavior.STATE_COLLAPSED && bottomSheetBehaviorMenu.getPeekHeight() == 0)) {
            bottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }
}
