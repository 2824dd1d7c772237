/*
 * Stand-in for the chart library's pie data set (com.github.mikephil.charting.data.PieDataSet),
 * written for this project: the slices of a PieChart with their colours. Slice N is drawn in
 * colour N, the colours repeating when there are fewer colours than slices.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private int[] colors = {Color.rgb(64, 89, 128)};

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors;
        }
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
