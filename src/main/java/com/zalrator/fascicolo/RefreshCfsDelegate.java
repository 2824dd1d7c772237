/*
 * Defines the callback that refreshes the CfsItem entry with a given id.
 */
package com.zalrator.fascicolo;

public interface RefreshCfsDelegate {
    public void refreshCfs(int id);
}
