/*
 * Defines the callback that moves a notification between the received and archived lists.
 */
package com.zalrator.fascicolo;

public interface UpdateCallback{
    public void updateArchived(int id, ListTypeNotification type);
}
