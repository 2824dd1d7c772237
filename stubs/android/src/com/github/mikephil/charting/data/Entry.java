/*
 * Stand-in for the chart library's data point (com.github.mikephil.charting.data.Entry), written
 * for this project: one x, y pair of a chart's data set.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
