/*
 * Stand-in for the chart library's axis settings (com.github.mikephil.charting.components.AxisBase),
 * written for this project: what is drawn for an axis (labels, grid lines, axis line), its text
 * colour, its label step, label formatter and lowest value. LineChart reads them when drawing.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class AxisBase {

    private boolean enabled = true;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int textColor = Color.BLACK;
    private float granularity = 1f;
    private IndexAxisValueFormatter valueFormatter;
    private float axisMinimum;
    private boolean customAxisMinimum;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** Smallest step between two labels or grid lines. */
    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** The formatter of the labels; without one, values are written as numbers. */
    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The lowest value shown on the axis, once set; until then the data's lowest value. */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
        this.customAxisMinimum = true;
    }

    public boolean isAxisMinCustom() {
        return customAxisMinimum;
    }
}
