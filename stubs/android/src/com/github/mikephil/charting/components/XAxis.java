/*
 * Stand-in for the chart library's horizontal axis (com.github.mikephil.charting.components.XAxis),
 * written for this project: the axis settings plus where its labels go.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** Where the labels are drawn: BOTTOM_INSIDE puts them inside the chart, along its bottom. */
    public enum XAxisPosition {
        BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.BOTTOM_INSIDE;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
