/*
 * Checks both modes of DateUtils.timeAgo. Timestamps well in the past give a Jalali
 * year/month/day, then HOUR and the time; recent ones give relative texts. Each test forces the
 * default time zone to UTC and restores it afterwards, so the times built by at and the expected
 * 10:05 agree on any machine.
 */
package org.syrenia.sdk.persian;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateUtilsTest {
    /**
     * The separator placed between the Jalali date and the time, with a space on each side.
     */
    private static final String HOUR = " \u0633\u0627\u0639\u062a ";
    private static final long MINUTE = 60 * 1000L;
    private TimeZone zone;

    @Before
    public void utc() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    /**
     * Builds 10:05 on a Gregorian day with a cleared Calendar, so seconds and milliseconds are
     * zero. The month is 1-based here and is shifted down for Calendar.
     */
    private static long at(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 10, 5);
        return c.getTimeInMillis();
    }

    @Test
    public void olderPostsShowTheJalaliDateAroundTheYearTurn() {
        // The dates sit around the Jalali year turn. 2023-03-21 is 1402/1/1, 2024-03-19 is
        // 1402/12/29, and 2025-03-20 is 1403/12/30, a thirtieth day in the last month.
        assertEquals("1401/10/11" + HOUR + "10:05", DateUtils.timeAgo(at(2023, 1, 1)));
        assertEquals("1399/10/12" + HOUR + "10:05", DateUtils.timeAgo(at(2021, 1, 1)));
        assertEquals("1402/1/1" + HOUR + "10:05", DateUtils.timeAgo(at(2023, 3, 21)));
        assertEquals("1402/7/1" + HOUR + "10:05", DateUtils.timeAgo(at(2023, 9, 23)));
        assertEquals("1402/12/29" + HOUR + "10:05", DateUtils.timeAgo(at(2024, 3, 19)));
        assertEquals("1403/1/1" + HOUR + "10:05", DateUtils.timeAgo(at(2024, 3, 20)));
        assertEquals("1403/12/30" + HOUR + "10:05", DateUtils.timeAgo(at(2025, 3, 20)));
    }

    @Test
    public void recentPostsShowARelativeText() {
        long now = System.currentTimeMillis();
        assertEquals("\u0644\u062d\u0638\u0627\u062a\u06cc \u067e\u06cc\u0634", DateUtils.timeAgo(now));
        assertEquals("\u062f\u0642\u0627\u06cc\u0642\u06cc \u067e\u06cc\u0634", DateUtils.timeAgo(now - 10 * MINUTE));
        assertEquals("\u0633\u0627\u0639\u0627\u062a\u06cc \u067e\u06cc\u0634", DateUtils.timeAgo(now - 120 * MINUTE));
        // Yesterday at 00:00:01 local time. The expected text shows 00:00, so seconds are left
        // out.
        Calendar yesterday = Calendar.getInstance();
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 1);
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("\u062f\u06cc\u0631\u0648\u0632 00:00", DateUtils.timeAgo(yesterday.getTimeInMillis()));
    }
}
