/*
 * Checks CommonUtils phone validation on the prefix forms it must accept, and phone normalisation
 * to a single leading country code.
 */
package org.syrenia.sdk.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommonUtilsTest {

    @Test
    public void iranianMobileNumbersAreValidInEveryPrefixForm() {
        for (String phone : new String[] {"+989123456789", "00989123456789", "09123456789", "989123456789"}) {
            assertTrue(phone, CommonUtils.isValidPhone(phone));
        }
        // A number one digit short is rejected, and so is a number without 9 after its leading 0.
        assertFalse(CommonUtils.isValidPhone("0912345678"));
        assertFalse(CommonUtils.isValidPhone("02112345678"));
    }

    @Test
    public void normalisedNumbersStartWithTheCountryCodeOnce() {
        for (String phone : new String[] {"+989123456789", "00989123456789", "0912 345 6789", "9123456789", "989123456789"}) {
            assertEquals(phone, "989123456789", CommonUtils.normalizePhone(phone, "98"));
        }
        // Normalisation does not reject short input: "05" is expected to become "985", and "+0"
        // only "98".
        assertEquals("985", CommonUtils.normalizePhone("05", "98"));
        assertEquals("98", CommonUtils.normalizePhone("+0", "98"));
    }
}
