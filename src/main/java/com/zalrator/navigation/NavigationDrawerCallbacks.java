/*
 * Receives the menu id of a navigation entry when one is selected.
 */
package com.zalrator.navigation;

public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
