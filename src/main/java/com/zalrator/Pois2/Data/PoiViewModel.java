/*
 * Holds one process-wide POI count in a static field, which starts at 0, behind static accessors.
 */
package com.zalrator.Pois2.Data;

public class PoiViewModel {

    private static int number_of_pois;
    public static int getNumber_of_pois() {
        return number_of_pois;
    }

    public static void setNumber_of_pois(int number_of_pois) {
        PoiViewModel.number_of_pois = number_of_pois;
    }

}
