package com.zalrator.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks an Italian fiscal code (codice fiscale).
 * <p>
 * A person's code has 16 characters: six letters for surname and name, two for the year, a month
 * letter, two for the day, four for the place of birth and a check letter. In the year, day and
 * place digits each digit may be replaced by its omocodia letter (0=L, 1=M, 2=N, 3=P, 4=Q, 5=R,
 * 6=S, 7=T, 8=U, 9=V). The check letter comes from the first 15 characters: those in odd places
 * (1st, 3rd, ...) are converted with the odd table, those in even places with the even table, and
 * the sum modulo 26 gives the letter (0=A ... 25=Z).
 * <p>
 * A company or body has an 11-digit numeric code whose last digit is the check digit: digits in
 * odd places are added as they are, digits in even places are doubled (less 9 when over 9), and
 * the check digit is what brings the sum to a multiple of 10.
 */
public class FiscalCodeCheck {

    private static final Pattern PERSON_CODE = Pattern.compile(
            "^[A-Z]{6}[0-9LMNPQRSTUV]{2}[ABCDEHLMPRST][0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{3}[A-Z]$");

    private static final Pattern NUMERIC_CODE = Pattern.compile("^[0-9]{11}$");

    /** Values of the digits 0-9 and of the letters A-Z in odd places. */
    private static final int[] ODD_DIGITS = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21};
    private static final int[] ODD_LETTERS = {
            1, 0, 5, 7, 9, 13, 15, 17, 19, 21, // A-J
            2, 4, 18, 20, 11, 3, 6, 8, 12, 14, // K-T
            16, 10, 22, 25, 24, 23             // U-Z
    };

    /**
     * True when cf is a well-formed fiscal code, of a person (16 characters) or of a company
     * (11 digits), whose check character is right. Case and surrounding blanks are ignored; null
     * is not valid.
     */
    public static boolean validaCF(String cf) {
        if (cf == null) {
            return false;
        }
        String code = cf.trim().toUpperCase(Locale.ROOT);
        if (code.length() == 16) {
            return isValidPersonCode(code);
        }
        if (code.length() == 11) {
            return isValidNumericCode(code);
        }
        return false;
    }

    private static boolean isValidPersonCode(String code) {
        if (!PERSON_CODE.matcher(code).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            char c = code.charAt(i);
            // i is zero-based, so an even i is an odd place in the code.
            if (i % 2 == 0) {
                sum += Character.isDigit(c) ? ODD_DIGITS[c - '0'] : ODD_LETTERS[c - 'A'];
            } else {
                sum += Character.isDigit(c) ? c - '0' : c - 'A';
            }
        }
        return code.charAt(15) == (char) ('A' + sum % 26);
    }

    private static boolean isValidNumericCode(String code) {
        if (!NUMERIC_CODE.matcher(code).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            int digit = code.charAt(i) - '0';
            if (i % 2 == 0) {
                sum += digit;
            } else {
                int doubled = digit * 2;
                sum += doubled > 9 ? doubled - 9 : doubled;
            }
        }
        int check = (10 - sum % 10) % 10;
        return code.charAt(10) - '0' == check;
    }
}
