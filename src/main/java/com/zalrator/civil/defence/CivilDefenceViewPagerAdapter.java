/*
 * Supplies six civil-defence pages to a ViewPager. They are built once in the constructor and kept
 * in a list whose order sets the tab order. Page titles are chosen by each fragment's class name
 * and upper-cased for the default locale. removeAllFragments detaches every page and empties the
 * list, and getItemPosition returning POSITION_NONE makes the pager drop its pages when notified.
 */
package com.zalrator.civil.defence;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.zalrator.civil.defence.alerts.AlertsFragment;
import com.zalrator.civil.defence.information.CivilDefenceInformationFragment;
import com.zalrator.civil.defence.maps.CivilDefencePoisFragment;
import com.zalrator.civil.defence.news.CriticalNewsFragment;
import com.zalrator.civil.defence.numbers.CivilDefenceNumbersFragment;
import com.zalrator.civil.defence.risks.RisksFragment;
import com.zalrator.municipium.R;
import com.zalrator.utils.logger.Log;

import java.util.LinkedList;
import java.util.Locale;

public class CivilDefenceViewPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "CivilDefenceViewPagerAdapter";

    private final FragmentManager fm;
    /**
     * Holds the same fragment instances for the adapter's lifetime; getItem returns them rather
     * than creating new ones.
     */
    private final LinkedList<Fragment> fragmentLists = new LinkedList<>();
    private final Context context;

    public CivilDefenceViewPagerAdapter(Context context, FragmentManager fm){
        super(fm);
        this.fm = fm;
        this.context = context;

        fragmentLists.add(new AlertsFragment());
        fragmentLists.add(new CivilDefenceNumbersFragment());
        fragmentLists.add(new CriticalNewsFragment());
        fragmentLists.add(new CivilDefenceInformationFragment());
        fragmentLists.add(new CivilDefencePoisFragment());
        fragmentLists.add(new RisksFragment());
    }

    @Override
    public int getCount() {
        return fragmentLists.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragmentLists.get(i);
    }

    /**
     * Looks the page up by its fragment's simple class name: for position 1,
     * CivilDefenceNumbersFragment gives the tab_emergency_numbers string upper-cased. An empty
     * list, an unlisted class or an exception, such as a position past the end, all give an empty
     * title; the exception is logged.
     */
    @Override
    public CharSequence getPageTitle(int position) {

        Locale l = Locale.getDefault();

        try {


            if( fragmentLists == null || fragmentLists.size() == 0 ){
                return "";
            }

            String fragmentName = fragmentLists.get( position ).getClass().getSimpleName();

            switch( fragmentName ){
                // The CivilDefenceNumbers section should show the Numbers tab name
                case "CivilDefenceNumbersFragment":
                    return context.getString(R.string.tab_emergency_numbers).toUpperCase( l );

                case "CriticalNewsFragment":
                    return context.getString(R.string.tab_critical_alerts).toUpperCase( l );

                case "CivilDefenceInformationFragment":
                    return context.getString(R.string.tab_information).toUpperCase( l );

                case "CivilDefencePoisFragment":
                    return context.getString( R.string.pois ).toUpperCase( l );

                case "RisksFragment":
                    return context.getString( R.string.tab_are_you_ready ).toUpperCase( l );

                case "AlertsFragment":
                    return context.getString( R.string.tab_alert_level ).toUpperCase( l );

            }
        }
        catch (Exception e) {


            Log.error(TAG, e.getMessage(), e);
        }

        return "";
    }

    /**
     * Removes every page in one transaction, and commitAllowingStateLoss lets it run even after
     * the activity state was saved. The list is cleared and the pager notified after the commit,
     * so getCount then returns zero.
     */
    public void removeAllFragments(){
        FragmentTransaction ft = fm.beginTransaction();
        for(Fragment fragment : fragmentLists){
            ft.remove(fragment);
        }
        ft.commitAllowingStateLoss();
        fragmentLists.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be recreated on notifyDataSetChanged
        return POSITION_NONE;
    }


    /**
     * Skips the superclass restore, so saved page states are not applied when the pager is
     * recreated.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
