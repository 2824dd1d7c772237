/*
 * Shows POIs grouped by category name in an animated expandable list. Group rows show the name,
 * the child count and a category icon, and child rows show a POI's name and address. The
 * constructor copies the map's keys into a sorted list. Every group position indexes that list
 * first and then the map, so the list and the map must hold the same keys. Category icons come
 * from a list read once from Oracle, and each group row matches it against its first POI's
 * category.
 */
package com.zalrator.pois;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pois.PoiCategoryImage;
import com.zalrator.data.pois.PoiItem;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.utils.list.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ExpandableListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Can be null, and getGroupView then skips the icon lookup.
     */
    private final List<PoiCategoryImage> categoriesImage;
    private Activity context;
    private List<String> poisCategoriesNames;
    private Map<String, List<PoiItem>> poisCategories;

    public ExpandableListAdapter(Activity context, Map<String, List<PoiItem>> poisCategories) {
        this.context = context;
        this.poisCategories = poisCategories;
        poisCategoriesNames = new ArrayList<>(poisCategories.keySet());
        // String.compareTo orders by character code, so the sort is case-sensitive and "Zoo" comes
        // before "art".
        Collections.sort(poisCategoriesNames, new Comparator<String>() {   //used to sort POIS Categories
            public int compare(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });

        categoriesImage = (List<PoiCategoryImage>) Oracle.getObject("poiCategories", new TypeToken<List<PoiCategoryImage>>() {
        }.getType());
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Turns the group position into a category name through the sorted list, then takes the
        // child from that category's list.
        return this.poisCategories.get(this.poisCategoriesNames.get(groupPosition)).get(childPosition);
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View view, ViewGroup parent) {

        PoiItem childText = (PoiItem) getChild(groupPosition, childPosition);
        LayoutInflater inflater = context.getLayoutInflater();


        if (view == null) {
            view = inflater.inflate(R.layout.list_row_pois_detail_explist, null);
        }

        TextView item = (TextView) view.findViewById(R.id.poi_name);
        TextView address = (TextView) view.findViewById(R.id.poi_address);
        item.setText(childText.getName());
        address.setText(childText.getAddress());

        // The PoiItem itself becomes the row's tag, so the bound item can be read back from the
        // view.
        view.setTag(childText);
        return view;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // An empty map, or a name whose list is null, gives a count of zero instead of a lookup on
        // null.
        if (poisCategories.size() == 0 || poisCategories.get(this.poisCategoriesNames.get(groupPosition)) == null)
            return 0;
        return this.poisCategories.get(this.poisCategoriesNames.get(groupPosition)).size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are positions within the group, so the same position in two groups yields the
        // same ID.
        return childPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.poisCategoriesNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return poisCategoriesNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View view, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (view == null) {
            // Group rows are inflated against the parent without being attached, so the layout's
            // root parameters apply.
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.list_row_pois, parent, false);
        }

        TextView count = (TextView) view.findViewById(R.id.poi_size);
        TextView lblListHeader = (TextView) view.findViewById(R.id.poi_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.pois_icon);


        if (headerTitle != null) {
            lblListHeader.setText(headerTitle);
            // The count goes through the inherited getChildrenCount rather than calling
            // getRealChildrenCount directly.
            count.setText(Integer.toString(this.getChildrenCount(groupPosition)));
            lblListHeader.setTag(headerTitle);

            if (categoriesImage != null) {
                // the icon comes from the category of the group's first item
                for (PoiCategoryImage pcImg : categoriesImage) {
                    // Only the first category ID of the group's first POI is compared. A group
                    // whose POIs span several categories therefore shows the icon of its first
                    // POI's category, and the loop stops at the first matching image.
                    if (pcImg.getCategoryId() == poisCategories.get(headerTitle).get(0).getPoiCategories().get(0).getCategoryId()) {
                        // The URL is built from the stored municipality's subdomain and the
                        // image's 320 variant. When the image or that variant is absent, an empty
                        // string is passed to Glide instead.
                        String cat_img = pcImg.getImage() != null && pcImg.getImage().get320() != null ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), pcImg.getImage().get320()) : "";
                        // Glide shows a half-size thumbnail first, fits the image centred,
                        // cross-fades it in and caches both the source and the resized versions on
                        // disk.
                        Glide.with(context).load(cat_img).thumbnail(0.5f).fitCenter().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                        break;
                    }
                }
            }
        }

        return view;
    }
}
