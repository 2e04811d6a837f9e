/*
 * Checks that CountFormatter shows a small count such as 57 unchanged. Larger counts are rounded
 * down to their leading digits with a plus, and K or M is used from thousands and millions on.
 */
package org.syrenia.sdk.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountFormatterTest {

    @Test
    public void countsAreRoundedDownWithAPlusPerMagnitude() {
        assertEquals("57", CountFormatter.format(57));
        assertEquals("400+", CountFormatter.format(456));
        assertEquals("4000+", CountFormatter.format(4567));
        assertEquals("15K+", CountFormatter.format(15000));
        assertEquals("1.5M+", CountFormatter.format(1500000));
    }
}
