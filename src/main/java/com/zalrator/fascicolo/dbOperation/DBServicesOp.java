/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.zalrator.fascicolo.dbOperation;

public class DBServicesOp {
}
