/*
 * Page type codes; fromValue and value round-trip the exact, case-sensitive constant name.
 */
package com.zalrator.data.pages;

public enum PageType {
    P,S,L,UO,PP,A,DP,POI;

    public static PageType fromValue(String value) {
        return PageType.valueOf(value);
    }
    public String value() {
        return name();
    }

}
