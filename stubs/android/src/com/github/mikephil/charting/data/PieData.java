/*
 * Stand-in for the chart library's pie chart data (com.github.mikephil.charting.data.PieData),
 * written for this project: the one data set of a PieChart.
 */
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
