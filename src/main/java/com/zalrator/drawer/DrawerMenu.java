/*
 * Tracks whether the drawer menu is open through a lazily created singleton. setStateDrawerMenu
 * flips the flag and drawerMenuIsOpen reads it.
 */
package com.zalrator.drawer;

public class DrawerMenu implements DrawerMenuCallbacks{
    //metodo per il current stare
    private static DrawerMenu drawerMenu=null;
    /**
     * Static, so the flag is shared no matter how many instances exist.
     */
    private static boolean isOpen =false;
    public static DrawerMenu getInstance()
    {
        if(drawerMenu==null)
            drawerMenu=new DrawerMenu();
        return drawerMenu;
    }
    /**
     * Toggles: false becomes true and true becomes false, since the else-if covers every case the
     * first branch does not.
     */
    public void setStateDrawerMenu()
    {
        if (!isOpen)
        {
            isOpen=true;

        } else if (isOpen)
        {
            isOpen=false;
        }
    }

    @Override
    public boolean drawerMenuIsOpen() {
        return isOpen;
    }
}
