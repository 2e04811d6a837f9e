/*
 * Turns epoch millis into DateTimeFields in the default time zone and builds relative-time labels.
 * timeAgo compares a time with now and returns a fixed phrase within 60 seconds, 15 minutes or 3
 * hours. Past that, it returns a day label with the time for today or yesterday, or else a Persian
 * date from PersianDate in a short or full form.
 */
package org.syrenia.sdk.persian;

import java.util.Calendar;

public class DateUtils {
	/**
	 * Reads the fields from a default Calendar, so the result follows the device time zone; month
	 * stays 0-based.
	 */
	public static DateTimeFields fromMillis(long millis) { 
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		int month = calendar.get(Calendar.MONTH);
		int year = calendar.get(Calendar.YEAR) ;
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute =  calendar.get(Calendar.MINUTE);
		int second  =calendar.get(Calendar.SECOND); 
		return new DateTimeFields(year, month, date, hour, minute, second);
	}
	
	private static String formatFull(DateTimeFields date) {
		PersianDate p = new PersianDate(date);
		return p.getYear() + "/" + p.getMonth() + "/" + p.getDay() + " " + "\u0633\u0627\u0639\u062a" + " "  + date.formatTime();
	}
	
	private static String formatShort(DateTimeFields date) {
		PersianDate p = new PersianDate(date);
		return p.getDay() + " " + p.getMonthName() + " " + date.formatTime();
	}
	public static String timeAgo(long millis) {
		DateTimeFields pd  = fromMillis(millis);
		DateTimeFields cd = fromMillis(System.currentTimeMillis());
	
		// diff is in whole seconds; a time in the future gives a negative diff, which lands in the
		// first branch below.
		long diff = (System.currentTimeMillis() - millis) / 1000;
		// Months count as 30 days and years as 360 days; for example, 7776000 seconds (90 days)
		// gives months 3 and years 0.
		long years = diff / 12 / 30 / 24 / 60 / 60;
		long months = diff / 30 / 24 / 60 / 60;
		long days = diff / 24 / 60 / 60;
		long hours = diff / 60 / 60;
		long minutes = diff / 60;
		
		// The hours left over after whole days add a day when they reach back past midnight.
		if (cd.getHour() -hours % 24 < 0) {
			// For example, at 02:00 now with a time 5 hours back, 2 - 5 < 0, so days goes from 0
			// to 1.
			days = days + 1;
		}
		
		// When whole days is still 0 but the day of month dropped (month change) or is one less,
		// the time counts as yesterday.
		if (days == 0 && (cd.getDay() - pd.getDay() < 0) ) {
			days = 1;
		} else if (days == 0 && (cd.getDay() -pd.getDay() == 1)) {
			days = 1;
		}
		
		String value = ""; 
		if (diff <= 60) {
			value = "\u0644\u062d\u0638\u0627\u062a\u06cc \u067e\u06cc\u0634";
		}else if (minutes <= 15) {
			value = "\u062f\u0642\u0627\u06cc\u0642\u06cc \u067e\u06cc\u0634";
		}  else if (hours <= 3) {
			value = "\u0633\u0627\u0639\u0627\u062a\u06cc \u067e\u06cc\u0634";
		} else if (days == 0) {
			value = "\u0627\u0645\u0631\u0648\u0632 " + pd.formatTime();
		} else if (days == 1) {
			value = "\u062f\u06cc\u0631\u0648\u0632 " + pd.formatTime();
		} else if ((months != 0) && (years != 0)) {
			 value = (formatFull(pd));
		} else {	
			 value = (formatShort(pd));
		} 
		
		return value;
	}
}
