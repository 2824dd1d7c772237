package com.zalrator.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formatting of amounts for display, and access to values that the code keeps in encoded form.
 */
public class ValueHelper {

    private static final Locale ITALIAN = Locale.ITALY;

    /**
     * Amount in the Italian style, with "." between thousands and "," before the cents. Whole
     * amounts are shown without cents and the others with two decimals: 70.0 gives "70", 1234.5
     * gives "1.234,50".
     */
    public static String numberFormatted(double value) {
        double cents = Math.round(value * 100) / 100.0;
        String pattern = cents == Math.rint(cents) ? "#,##0" : "#,##0.00";
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(ITALIAN)).format(cents);
    }

    /**
     * Same as numberFormatted(double) for an amount kept as text with "." before the decimals
     * (e.g. "100" or "12.5"); text that is not a number is returned as it is.
     */
    public static String numberFormatted(String value) {
        if (value == null) {
            return "";
        }
        try {
            return numberFormatted(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Returns the stored value as it is: this project does not decode the encoded values that
     * callers keep in the code.
     */
    public static String getValue(String value) {
        return value;
    }
}
