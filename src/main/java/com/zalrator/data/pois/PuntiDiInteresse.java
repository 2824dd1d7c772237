/*
 * Declares an empty class with no fields or methods.
 */
package com.zalrator.data.pois;

public class PuntiDiInteresse {

}
