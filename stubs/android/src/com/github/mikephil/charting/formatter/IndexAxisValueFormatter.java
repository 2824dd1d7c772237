/*
 * Stand-in for the chart library's axis label formatter
 * (com.github.mikephil.charting.formatter.IndexAxisValueFormatter), written for this project.
 * Subclasses give the label of an axis value; made with no labels, it labels every value with
 * the empty string.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public class IndexAxisValueFormatter {

    public IndexAxisValueFormatter() {
    }

    public String getAxisLabel(float value, AxisBase axis) {
        return "";
    }
}
