package org.syrenia.sdk.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountFormatterTest {

    @Test
    public void countsAreRoundedDownWithAPlusPerMagnitude() {
        assertEquals("57", CountFormatter.format2(57));
        assertEquals("400+", CountFormatter.format2(456));
        assertEquals("4000+", CountFormatter.format2(4567));
        assertEquals("15K+", CountFormatter.format2(15000));
        assertEquals("1.5M+", CountFormatter.format2(1500000));
    }
}
