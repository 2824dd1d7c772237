/*
 * Stand-in for the chart library's legend (com.github.mikephil.charting.components.Legend),
 * written for this project: whether LineChart draws the labels of its data sets.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
