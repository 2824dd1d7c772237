/*
 * Defines notification request kinds, each carrying the integer value sent in requests.
 */
package com.zalrator.fascicolo;

public enum RequestTypeNotification {
    RECEIVED(0),ARCHIVED(1),DELETED(2);

    private final Integer value;
    RequestTypeNotification(int type) {this.value = type;}
    public Integer getValue(){return this.value;}

}
