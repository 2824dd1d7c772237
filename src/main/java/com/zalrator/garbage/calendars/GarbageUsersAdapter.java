/*
 * Supplies ListView rows for a list of garbage calendars, one row per GarbageCalendar. getView
 * inflates a row or reuses one, keeps its child views in a ViewHolder stored as the row tag, and
 * fills in the calendar type name, the zone name and a grey icon loaded by Glide. It also stores
 * the calendar id as the tag of the type TextView, where GarbageUsersFragment reads it back on
 * click.
 */
package com.zalrator.garbage.calendars;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrator.data.event.EventItem;
import com.zalrator.data.garbage.GarbageCalendar;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.utils.date.DateInfoProvider;
import com.zalrator.utils.date.DateParser;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class GarbageUsersAdapter extends BaseAdapter {

    private final Context context;
    private final List<GarbageCalendar> calendars;

    private static final String TAG = GarbageUsersAdapter.class.getSimpleName();

    public GarbageUsersAdapter(Context context, List<GarbageCalendar> calendars) {
        // A null list becomes an empty one, so getCount returns 0 and the list shows no rows
        // instead of failing.
        this.calendars = (calendars == null) ? new ArrayList<GarbageCalendar>() : calendars;
        this.context = context;
    }

    public int getCount() {
        return calendars.size();
    }

    public Object getItem(int position) {
        return calendars.get(position);
    }

    public long getItemId(int position) {
        // The row id is the calendar's own id, not its position, so the id passed to click
        // callbacks is the calendar id.
        return calendars.get(position).getCalendarId();
    }

    /**
     * Holds a row's three child views so a recycled row skips findViewById; each row view keeps
     * one instance in its tag.
     */
    public static class ViewHolder {

        ImageView icon;
        TextView calendarType;
        TextView zone;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // convertView is null only when there is no row to recycle; the layout is then inflated
        // with attachToRoot false and its holder is built once.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_row_garbage_users, parent, false);

            holder = new ViewHolder();

            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.calendarType = (TextView) convertView.findViewById(R.id.calendar_type_name);
            holder.zone = (TextView) convertView.findViewById(R.id.zone_name);

            convertView.setTag(holder);

        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        if (calendars.get(position) != null) {


            holder.calendarType.setText(calendars.get(position).getCalendarTypeName());
            holder.zone.setText(calendars.get(position).getZone().getName());
            // GarbageUsersFragment parses this tag with Long.parseLong on click, so it must stay
            // the calendar id.
            holder.calendarType.setTag(calendars.get(position).getCalendarId());



            // The URL is built only when both the grey icon set and its 320 size exist, using the
            // subdomain of the saved Municipality; otherwise Glide gets an empty string. The
            // half-size thumbnail is shown first, and DiskCacheStrategy.ALL keeps both the source
            // and the resized image on disk.
            Glide.with(context).load(calendars.get(position).getCalendarTypeIconsGrey() != null && calendars.get(position).getCalendarTypeIconsGrey().get320() != null ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), calendars.get(position).getCalendarTypeIconsGrey().get320()) : "")
                    .thumbnail(0.5f)
                    .fitCenter()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.icon);

        }

        return convertView;
    }

    private List<EventItem> filterByWeek(List<EventItem> events) {

        List<EventItem> eventsFiltered = new ArrayList<EventItem>();

        for (EventItem event : events) {
            if (event.getStartTime() != null && event.getEndTime() != null) {
                DateTime startDate = DateParser.parseDateForEvent(event.getStartDate());
                DateTime endDate = DateParser.parseDateForEvent(event.getEndDate());
                if (endDate.isAfter(DateInfoProvider.getFirstDayOfCurrentWeekInMillis()) && startDate.isBefore(DateInfoProvider.getLastDayOfCurrentWeekInMillis())) {
                    eventsFiltered.add(event);
                }
            }
        }
        return eventsFiltered;
    }
}
