/*
 * Turns a list of calendar entries into list rows. The entries are sorted by their start string,
 * and a GarbageCalendarHeader is inserted before each run of equal starts, so clean holds headers
 * and entries interleaved. getView tells the two apart by type and fills a new row on every call.
 * Header rows show the weekday, month and day parsed from the start; entry rows show a title and a
 * grey icon loaded with Glide. Tapping an entry row adds a GarbageCategoriesDetailFragment for its
 * category to the hosting FragmentActivity.
 */
package com.zalrator.garbage.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.garbage.GarbageCalendarDetail;
import com.zalrator.data.garbage.GarbageCalendarHeader;
import com.zalrator.data.garbage.GarbageCategory;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.garbage.categories.GarbageCategoriesDetailFragment;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GarbageCalendarAdapter extends BaseAdapter {

    public Context	context;
    /**
     * Headers and entries in display order. GarbageCalendarDetail entries are stored here as
     * GarbageCalendarHeader, so both types answer getStart.
     */
    private List<GarbageCalendarHeader> clean;
    private FragmentActivity activity;

    public GarbageCalendarAdapter(Context context, List<GarbageCalendarDetail> items) {

        this.context = context;
        // The context must be a FragmentActivity; any other context makes this cast throw before
        // anything is built.
        activity = (FragmentActivity) context;

        clean = new ArrayList<>();

        // Sorts the caller's list in place by comparing start strings. For the
        // yyyy-MM-dd'T'HH:mm:ss form read in getView, text order matches time order.
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((GarbageCalendarDetail) o1).getStart().compareTo(((GarbageCalendarDetail) o2).getStart());
            }
        });

        // Insert a header before each group of entries sharing the same start
        String lastDate = "";
        // Groups consecutive equal starts. Starts A, A, B give [Header A, A1, A2, Header B, B1].
        for (GarbageCalendarDetail detail : items) {
            // Equality is on the whole string, time included, so two entries on the same day at
            // different times each get their own header.
            if(detail.getStart().compareTo(lastDate) != 0) {
                clean.add(new GarbageCalendarHeader(detail.getStart()));
                lastDate = detail.getStart();
            }
            clean.add(detail);
        }
    }

    @Override
    public int getCount() {
        return clean.size();
    }

    @Override
    public Object getItem(int position) {
        return clean.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids stay valid only as long as this adapter's
        // contents.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView;
        // Every entry is also a header by type, so the entry check has to test
        // GarbageCalendarDetail; anything else is a header.
        if (!(clean.get(position) instanceof GarbageCalendarDetail)){

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_calendar_header, parent, false);

            // Set Date
            String dataEvento = clean.get(position).getStart();

            // Parses the start and reformats it with the default locale. If parsing fails, the
            // three texts stay empty and the header row is blank.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date d = null;
            String dayOfTheWeek = "";
            String month = "";
            String day = "";
            try {
                d = sdf.parse(dataEvento);
                sdf = new SimpleDateFormat("EEEE");
                dayOfTheWeek = sdf.format(d);
                sdf = new SimpleDateFormat("MMMM");
                month = sdf.format(d);
                sdf = new SimpleDateFormat("dd");
                day = sdf.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            final TextView dayOfTheWeekTextView = (TextView) rowView.findViewById(R.id.calendar_day_name);
            dayOfTheWeekTextView.setText(dayOfTheWeek);
            final TextView monthTextView = (TextView) rowView.findViewById(R.id.calendar_month);
            monthTextView.setText(month);
            final TextView dayTextView = (TextView) rowView.findViewById(R.id.calendar_day);
            dayTextView.setText(day);


        } else {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_calendar_item, parent, false);

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<GarbageCategory> categories = (List<GarbageCategory>) Oracle.getObject("garbageCategories", new TypeToken<List<GarbageCategory>>() {
                    }.getType());
                    GarbageCategoriesDetailFragment fragment = new GarbageCategoriesDetailFragment();
                    Bundle args = new Bundle();
                    // The category id comes from the entry at this row's position, which getView
                    // captured as final.
                    args.putLong("garbageCategoryItem", ((GarbageCalendarDetail)clean.get(position)).getCategory().getCategoryId());
                    fragment.setArguments(args);
                    // addToBackStack lets Back remove the detail fragment; frame_container_view
                    // must exist in the hosting activity's layout.
                    activity.getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .add(R.id.frame_container_view, fragment, "garbage_category_detail")
                            .commit();
                }
            });

            TextView title_tv = (TextView) rowView.findViewById(R.id.title);
            title_tv.setText(((GarbageCalendarDetail)clean.get(position)).getTitle());

            ImageView icon = (ImageView) rowView.findViewById(R.id.icon);
            String url = "";

            String image = ((GarbageCalendarDetail)clean.get(position)).getImageGreyUrl() != null ? ((GarbageCalendarDetail)clean.get(position)).getImageGreyUrl() : ((GarbageCalendarDetail)clean.get(position)).getImageGreyUrl();

            // A URL is built from the municipality subdomain only when the entry has a grey image
            // path.
            if(image != null)
                url = MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), image);

            // Glide shows a half-size thumbnail first and caches both the original and the
            // transformed image on disk.
            Glide.with(context).load(url)
                    .thumbnail(0.5f)
                    .fitCenter()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(icon);
        }
        return rowView;
    }
}
