/*
 * Plain holder of three package-private strings, with no methods or validation.
 */
package com.zalrator.fascicolo.model;

public class UpdateLoginObject {

    String udid;
    String cf;
    String municipality;

}
