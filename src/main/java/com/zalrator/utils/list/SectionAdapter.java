package com.zalrator.utils.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * A list adapter made of sections, each an optional header row followed by its rows. Subclasses
 * answer in terms of (section, row); this class lays them out as one flat list. It is also the
 * list's item click listener: a tap on a row is passed to onRowItemClick with its section and row,
 * and headers take no taps.
 *
 * Example: sections of 2 and 1 rows, both with a header, give the flat list
 * header 0, row 0.0, row 0.1, header 1, row 1.0.
 */
public abstract class SectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public abstract int numberOfSections();

    public abstract int numberOfRows(int section);

    public abstract Object getRowItem(int section, int row);

    public abstract View getRowView(int section, int row, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    /**
     * Whether the section starts with a header row. True unless overridden.
     */
    public boolean hasSectionHeaderView(int section) {
        return true;
    }

    /**
     * How many kinds of header view getSectionHeaderView returns. All headers share the first of
     * them; rows take the view type after the header types.
     */
    public int getSectionHeaderViewTypeCount() {
        return 1;
    }

    /**
     * Called when a row (not a header) is tapped. Does nothing unless overridden.
     */
    public void onRowItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int section = 0; section < numberOfSections(); section++) {
            count += numberOfRows(section);
            if (hasSectionHeaderView(section)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The section of the flat position, or -1 when it is past the end.
     */
    int getSection(int position) {
        int start = 0;
        for (int section = 0; section < numberOfSections(); section++) {
            int size = numberOfRows(section) + (hasSectionHeaderView(section) ? 1 : 0);
            if (position < start + size) {
                return section;
            }
            start += size;
        }
        return -1;
    }

    /**
     * The row of the flat position inside its section, -1 for a header row and for a position
     * past the end.
     */
    int getRowInSection(int position) {
        int start = 0;
        for (int section = 0; section < numberOfSections(); section++) {
            boolean header = hasSectionHeaderView(section);
            int size = numberOfRows(section) + (header ? 1 : 0);
            if (position < start + size) {
                return position - start - (header ? 1 : 0);
            }
            start += size;
        }
        return -1;
    }

    /**
     * The flat position of the first line of section (its header when it has one).
     */
    int getSectionStart(int section) {
        int start = 0;
        for (int s = 0; s < section; s++) {
            start += numberOfRows(s) + (hasSectionHeaderView(s) ? 1 : 0);
        }
        return start;
    }

    @Override
    public Object getItem(int position) {
        int row = getRowInSection(position);
        if (row < 0) {
            return null;
        }
        return getRowItem(getSection(position), row);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return getSectionHeaderViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (getRowInSection(position) < 0) {
            return 0;
        }
        return getSectionHeaderViewTypeCount();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Header rows cannot be selected or tapped.
     */
    @Override
    public boolean isEnabled(int position) {
        return getRowInSection(position) >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSection(position);
        int row = getRowInSection(position);
        if (row < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getRowView(section, row, convertView, parent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A ListView counts its own header views in the position; they are not part of this
        // adapter.
        if (parent instanceof ListView) {
            position -= ((ListView) parent).getHeaderViewsCount();
        }
        if (position < 0 || position >= getCount()) {
            return;
        }
        int row = getRowInSection(position);
        if (row >= 0) {
            onRowItemClick(parent, view, getSection(position), row, id);
        }
    }
}
