/*
 * Holds an error code and message in two private fields without accessors.
 */
package com.zalrator.fascicolo.model;

public class ResultJson {
    private int errorCode;
    private String errorMessage;

}
