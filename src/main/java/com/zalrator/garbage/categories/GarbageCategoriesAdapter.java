/*
 * Builds a single-section list of every garbage subcategory drawn from all the given categories,
 * sorted alphabetically regardless of case. The constructor flattens the input and attaches to
 * each subcategory a copy of its parent category whose own subcategory list is emptied. It then
 * wraps the sorted list in one synthetic category held in filtered. The count, row and header
 * callbacks all read that one structure. A row tap serializes the attached parent copy to JSON and
 * opens GarbageCategoriesDetailActivity, which parses it back from the same extra key.
 */
package com.zalrator.garbage.categories;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.data.garbage.GarbageCategory;
import com.zalrator.data.garbage.GarbageSubCategory;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.utils.list.SectionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GarbageCategoriesAdapter extends SectionAdapter {

    private static final String TAG = GarbageCategoriesAdapter.class.getSimpleName();
    private final Context context;
    /**
     * Holds the sections the list shows; after construction it contains exactly one synthetic
     * category whose subcategory list is every row.
     */
    private List<GarbageCategory> filtered = new ArrayList<>();

    public GarbageCategoriesAdapter(Context context, List<GarbageCategory> values) {
        this.context = context;

        //sort elements
        List<GarbageSubCategory> valuesSorted = new ArrayList<>();
        // Walks each category and each of its subcategories, so a category with an empty
        // subcategory list adds no rows; the input subcategory objects are modified in place by
        // setGarbageCategory below.
        for (int i = 0; i < values.size(); i++) {
            for (int j = 0; j < values.get(i).getGarbage().size(); j++) {
                GarbageSubCategory sub = values.get(i).getGarbage().get(j);
                //clone garbage category
                GarbageCategory gcClone = (GarbageCategory) values.get(i).clone();
                gcClone.setGarbage(new ArrayList<GarbageSubCategory>());

                sub.setGarbageCategory(gcClone);
                valuesSorted.add(sub);
            }
        }

        // Compares lowercased names, so "Vetro", "carta" and "Alluminio" sort as Alluminio, carta,
        // Vetro.
        Collections.sort(valuesSorted, new Comparator<GarbageSubCategory>() {
            @Override
            public int compare(GarbageSubCategory garbageSubCategory, GarbageSubCategory t1) {
                return garbageSubCategory.getName().toLowerCase().compareTo(t1.getName().toLowerCase());
            }
        });

        filtered = new ArrayList<>();

        // Synthetic wrapper with id 0 and empty strings; it only holds the sorted rows, so the
        // list shows one merged section instead of one section per original category.
        GarbageCategory category = new GarbageCategory();
        category.setCategoryId(0L);
        category.setDescription("");
        category.setInstructions("");
        category.setName("");
        category.setGarbage(valuesSorted);

        filtered.add(category);
    }

    @Override
    public int numberOfSections() {
        // Returns 1, since the constructor puts a single wrapper category into filtered.
        return filtered.size();
    }

    @Override
    public int numberOfRows(int section) {
        return filtered.get(section).getGarbage().size();
    }

    @Override
    public Object getRowItem(int section, int row) {
        // Returns null for every position; getRowView and onRowItemClick read row data straight
        // from filtered instead.
        return null;
    }

    @Override
    public View getRowView(int section, int row, View convertView, final ViewGroup parent) {
        // Reuses a recycled row when one is supplied, reading its cached ViewHolderRow from the
        // tag instead of inflating and calling findViewById again.
        View rowView = convertView;
        ViewHolderRow viewHolder = null;

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_row_garbage_subcategories, parent, false);
            viewHolder = new ViewHolderRow();

            viewHolder.title = (TextView) rowView.findViewById(R.id.title);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderRow) rowView.getTag();
        }

        if (filtered.get(section) != null && filtered.get(section).getGarbage().get(row) != null) {
            // Uppercases only the first character and keeps the rest unchanged, so "bottiglie di
            // vetro" displays as "Bottiglie di vetro".
            viewHolder.title.setText(filtered.get(section).getGarbage().get(row).getName().substring(0, 1).toUpperCase() + filtered.get(section).getGarbage().get(row).getName().substring(1, filtered.get(section).getGarbage().get(row).getName().length()));
        }

        return rowView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolderHeader viewHolder = null;

        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_row_garbage_categories, parent, false);
            viewHolder = new ViewHolderHeader();

            viewHolder.title = (TextView) rowView.findViewById(R.id.title);
            viewHolder.icon = (ImageView) rowView.findViewById(R.id.icon);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderHeader) rowView.getTag();
        }

        // The icon URL joins the saved municipality's subdomain with the 300x300 white image path;
        // when the white image set or that path is null, an empty string is passed to Glide
        // instead.
        if (filtered.get(section) != null) {
            viewHolder.title.setText(filtered.get(section).getName());
            Glide.with(context)
                    .load((filtered.get(section).getImagesWhite() != null && filtered.get(section).getImagesWhite().getI300x300() != null) ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), filtered.get(section).getImagesWhite().getI300x300()) : "")
                    .thumbnail(0.5f)
                    .fitCenter()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.icon);
        }

        return rowView;
    }

    @Override
    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasSectionHeaderView(int section) {
        // Reports no header for any section, including the synthetic wrapper that
        // getSectionHeaderView could draw.
        return false;
    }

    @Override
    public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
        Intent i = new Intent(context, GarbageCategoriesDetailActivity.class);
        // section and row index the same filtered structure that getRowView draws, so the tapped
        // row maps to the subcategory shown there.
        GarbageSubCategory gcs = filtered.get(section).getGarbage().get(row);

        Gson gson = new GsonBuilder().create();
        // Sends the parent copy attached in the constructor, not the subcategory itself, under the
        // key that GarbageCategoriesDetailActivity reads in onCreate.
        i.putExtra("garbageCategoryItem", gson.toJson(gcs.getGarbageCategory().clone()));

        context.startActivity(i);
    }

    public static class ViewHolderHeader {
        TextView title;
        ImageView icon;
    }

    public static class ViewHolderRow {
        TextView title;
    }
}
