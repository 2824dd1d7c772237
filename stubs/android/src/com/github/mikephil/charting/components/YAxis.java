/*
 * Stand-in for the chart library's vertical axis (com.github.mikephil.charting.components.YAxis),
 * written for this project: a LineChart has one on the left and one on the right.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
