/*
 * Stand-in for the chart library's pie slice value (com.github.mikephil.charting.data.PieEntry),
 * written for this project: one slice's value and its label.
 */
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;
    private final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
