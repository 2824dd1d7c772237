/*
 * Defines the callback that deletes one notification from a given list.
 */
package com.zalrator.fascicolo;

public interface DeleteCallback {
    public void deleteNotification(int id, ListTypeNotification type);
}
