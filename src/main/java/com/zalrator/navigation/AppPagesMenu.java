package com.zalrator.navigation;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zalrator.about.AboutMunicipiumActivity;
import com.zalrator.credits.fragment.CreditsListFragment;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipality.change.ChangeMunicipalityActivity;
import com.zalrator.municipium.R;
import com.zalrator.privacy.ActivityPricacyPolicy;
import com.zalrator.tips.TipsActivity;
import com.zalrator.utils.dialog.ChangeLanguageDialog;
import com.zalrator.utils.dialog.RateUsDialog;
import com.zalrator.utils.helpers.FragmentHelper;

/**
 * Joins the menu (DrawerMenuFragment's layout) to the app's own pages: its town header opens the
 * list of towns to change the town, as the drawer's header did (NavigationDrawerFragment), and the
 * row at its foot opens about, credits, the town's privacy policy, tips, the rating prompt and the
 * language choice, as the drawer listed them.
 * closeMenu runs before each page opens.
 */
public class AppPagesMenu {

    public static void join(View menu, FragmentActivity activity, Runnable closeMenu) {
        menu.findViewById(R.id.relativeLayoutDrawer).setOnClickListener(v -> {
            closeMenu.run();
            Intent intent = new Intent(activity, ChangeMunicipalityActivity.class);
            intent.putExtra("fromLogin", true);
            intent.putExtra("enableHomeButton", true);
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sceltaEnte, AWSClientMetrics.MetricheActions.enter, "notes", "navigation drawer");
            activity.startActivity(intent);
        });
        menu.findViewById(R.id.txt_menu_about).setOnClickListener(v -> {
            closeMenu.run();
            activity.startActivity(new Intent(activity, AboutMunicipiumActivity.class));
        });
        menu.findViewById(R.id.txt_menu_credits).setOnClickListener(v -> {
            closeMenu.run();
            FragmentHelper.setFragmentToBackStack(new CreditsListFragment(), activity, R.id.frame_container_view, "credits_fragment");
        });
        menu.findViewById(R.id.txt_menu_privacy).setOnClickListener(v -> {
            closeMenu.run();
            FragmentHelper.setFragmentToBackStack(new ActivityPricacyPolicy(), activity, R.id.frame_container_view, "privacy_policy_fragment");
        });
        menu.findViewById(R.id.txt_menu_tips).setOnClickListener(v -> {
            closeMenu.run();
            activity.startActivity(new Intent(activity, TipsActivity.class));
        });
        menu.findViewById(R.id.txt_menu_rate).setOnClickListener(v -> {
            closeMenu.run();
            new RateUsDialog().show(activity.getSupportFragmentManager(), "rate_us_dialog");
        });
        menu.findViewById(R.id.txt_menu_language).setOnClickListener(v -> {
            closeMenu.run();
            new ChangeLanguageDialog().show(activity.getSupportFragmentManager(), "language_dialog");
        });
    }
}
