package com.zalrator.utils;

/**
 * How the current municipality was reached in this run of the app. Data cached for a municipality
 * is fetched again while the state is FIRST (first use since the app started) or CHOOSE (a
 * municipality was just chosen); the code that fetches it then sets ALREADY.
 */
public class MunicipalityState {

    public enum ACCESS {
        FIRST,
        CHOOSE,
        ALREADY
    }

    private static ACCESS state = ACCESS.FIRST;

    public static ACCESS getState() {
        return state;
    }

    public static void setState(ACCESS newState) {
        state = newState;
    }
}
