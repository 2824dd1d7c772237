package com.zalrator.utils.interfaces;

/**
 * Implemented by the activity that hosts the side drawer; asks it to open or close the drawer.
 */
public interface OnDrawerStatusChange {
    void OnDrawerStatusChange();
}
