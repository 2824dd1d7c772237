/*
 * Contract for asking whether the drawer menu is currently open.
 */
package com.zalrator.drawer;

public interface DrawerMenuCallbacks {
    public boolean drawerMenuIsOpen();
}
