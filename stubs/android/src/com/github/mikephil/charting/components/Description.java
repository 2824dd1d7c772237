/*
 * Stand-in for the chart library's description (com.github.mikephil.charting.components.Description),
 * written for this project: its on/off setting is kept as set.
 */
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
