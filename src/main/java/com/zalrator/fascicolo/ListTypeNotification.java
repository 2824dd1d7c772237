/*
 * Names the two notification lists a row can belong to.
 */
package com.zalrator.fascicolo;

public enum ListTypeNotification {
    RECEIVED, ARCHIVED;
}
