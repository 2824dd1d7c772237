/*
 * Checks FiscalCodeCheck.validaCF on a person's 16-character code and a company's 11-digit code,
 * each also with one changed check character that must fail.
 */
package com.zalrator.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The tax-code check that the eco-game registration relies on. */
public class FiscalCodeCheckTest {

    @Test
    public void personCodeNeedsItsPatternAndCheckLetter() {
        assertTrue(FiscalCodeCheck.validaCF("RSSMRA85T10A562S"));
        // Lower case and outer spaces still pass, while a Z where a month letter belongs, a
        // missing last character or null all fail.
        assertTrue(FiscalCodeCheck.validaCF(" rssmra85t10a562s "));
        assertFalse(FiscalCodeCheck.validaCF("RSSMRA85T10A562T"));
        assertFalse(FiscalCodeCheck.validaCF("RSSMRA85Z10A562S"));
        assertFalse(FiscalCodeCheck.validaCF("RSSMRA85T10A562"));
        assertFalse(FiscalCodeCheck.validaCF(null));
    }

    @Test
    public void companyCodeNeedsItsCheckDigit() {
        assertTrue(FiscalCodeCheck.validaCF("00743110157"));
        assertFalse(FiscalCodeCheck.validaCF("00743110158"));
    }
}
