/*
 * Builds the ordered list of garbage-section pages once, in the constructor, from municipality
 * features and data stored in Oracle, then serves that fixed list to a ViewPager. Page titles come
 * from each fragment's class name, not from its position. Saved pager state is ignored, and every
 * item reports POSITION_NONE, so after removeAllFragments clears the list and notifies, the pager
 * drops all old pages and rebuilds from the now empty list.
 */
package com.zalrator.garbage;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.garbage.GarbageCalendar;
import com.zalrator.data.garbage.GarbageCollection;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pois.PoiItem;
import com.zalrator.garbage.calendar.GarbageCalendarFragment;
import com.zalrator.garbage.calendars.GarbageUsersFragment;
import com.zalrator.garbage.categories.GarbageCategoriesFragment;
import com.zalrator.garbage.collection.GarbageCollectionFragment;
import com.zalrator.garbage.poi.RecyclingAreasFragment;
import com.zalrator.municipium.R;
import com.zalrator.utils.logger.Log;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class GarbageViewPagerAdapter extends FragmentStatePagerAdapter {
	private static final String TAG = "GarbageViewPagerAdapter";
	/**
	 * Page order: calendar or users page when enabled, then categories, then collections and
	 * recycling areas when their data exists.
	 */
	private final LinkedList<Fragment> fragmentLists = new LinkedList<Fragment>();
	private final Context context;
	private final FragmentManager fm;

	public GarbageViewPagerAdapter(Context context, FragmentManager fm) {
		super(fm);

		this.fm = fm;
		this.context = context;

		Municipality mun = Municipality.loadFromSharedPreferences();
		//GARBAGE
		if (mun.getFeatures().isGarbageCalendarEnabled()) {

			// A calendar page is added only when the feature flag is on and a stored calendar list
			// exists; without a stored list, neither calendar page appears.
			List<GarbageCalendar> gcalendars = (List<GarbageCalendar>) Oracle.getObject("calendarsWithZones", new TypeToken<List<GarbageCalendar>>(){}.getType());
			if (gcalendars != null) {
				// With exactly one calendar, its id becomes the selected one; any other size, zero
				// included, shows the users page. E.g. stored id 5 and a sole calendar 7: the id
				// is overwritten with 7 and calendars-garbage-list is removed.
				if(gcalendars.size() == 1) {
					if (!Oracle.isKeyPresent("garbageCalendarId")
							|| Oracle.getLongValue("garbageCalendarId") != gcalendars.get(0).getCalendarId().longValue()) {
						Oracle.putKeyValue("garbageCalendarId", gcalendars.get(0).getCalendarId().longValue());
						Oracle.removePreference("calendars-garbage-list");
					}
					fragmentLists.add(new GarbageCalendarFragment());
				}else{
					fragmentLists.add(new GarbageUsersFragment());
				}
			}
		}
		// The categories page is added unconditionally, so the list is never empty after
		// construction.
		fragmentLists.add(new GarbageCategoriesFragment());

		GarbageCollection garbageCollection = (GarbageCollection) Oracle.getObject("garbageCollections", GarbageCollection.class);
		// Skipped when the stored collection is missing or has every field null.
		if (garbageCollection != null && !garbageCollection.allFieldsNull())
			fragmentLists.add(new GarbageCollectionFragment());

		List<PoiItem> recyclingAreas = (List<PoiItem>) Oracle.getObject("recyclingAreas", new TypeToken<List<PoiItem>>(){}.getType());
		if (recyclingAreas != null && !recyclingAreas.isEmpty())
			fragmentLists.add(new RecyclingAreasFragment());
	}

	@Override
	public int getCount() {
		return fragmentLists.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentLists.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		Locale l = Locale.getDefault();
		try {
			if (fragmentLists == null || fragmentLists.size() == 0)
				return "";
			// Maps the page's simple class name to an index from 0 to 4, then to a string resource
			// upper-cased in the default locale; an unmatched class yields an empty title.
			String simpleClassName = fragmentLists.get(position).getClass().getSimpleName();
			int item = -1;
			switch (simpleClassName) {
				case "GarbageUsersFragment":
					item = 0;
					break;
				case "GarbageCalendarFragment":
					item = 1;
					break;
				case "GarbageCategoriesFragment":
					item = 2;
					break;
				case "GarbageCollectionFragment":
					item = 3;
					break;
				case "RecyclingAreasFragment":
					item = 4;
					break;
				default:
					break;
			}

			if (item == 0) {
				return context.getString(R.string.tab_garbage_calendars).toUpperCase(l);
			} else if (item == 1) {
				return context.getString(R.string.tab_garbage_calendar).toUpperCase(l);
			} else if (item == 2) {
				return context.getString(R.string.tab_garbage_categories).toUpperCase(l);
			} else if (item == 3) {
				return context.getString(R.string.tab_garbage_collections).toUpperCase(l);
			} else if (item == 4) {
				return context.getString(R.string.tab_garbage_recycling_areas).toUpperCase(l);
			}
		} catch (Exception e) {
			Log.error(TAG, e.getMessage(), e);
		}

		return "";
	}

	/**
	 * Left empty, so saved fragment states are not restored into the pages the constructor has
	 * rebuilt.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		// noop
	}

	/**
	 * Removes every held fragment in one transaction; commitAllowingStateLoss lets this run even
	 * after the host saved its state. The list is then cleared so getCount returns 0 before the
	 * pager is notified.
	 */
	public void removeAllFragments() {
		final FragmentTransaction ft = fm.beginTransaction();
		for (Fragment f : fragmentLists) {
			ft.remove(f);
		}
		ft.commitAllowingStateLoss();
		fragmentLists.clear();
		notifyDataSetChanged();
	}

    /**
     * Marks every current page as gone on each notifyDataSetChanged, forcing the pager to recreate
     * its pages instead of keeping stale ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
