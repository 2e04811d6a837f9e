/*
 * Holds Gregorian date and time fields as DateUtils.fromMillis fills them, with the month
 * zero-based as Calendar gives it. formatTime pads hour and minute to two digits, so 9 and 5
 * become "09:05"; seconds are stored but not shown.
 */
package org.syrenia.sdk.persian;

public class DateTimeFields {
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;

	public DateTimeFields(int year, int month, int date, int hr, int min,
			int sec) {
		this.year = year;
		this.month = month;
		this.day = date;
		this.hour = hr;
		this.minute = min;
		this.second = sec;
	}

	public String formatTime() {
		String text = "";
		if (hour < 10) {
			text += "0" + hour + ":";
		} else {
			text += hour + ":";
		}

		if (minute < 10) {
			text += "0" + minute;
		} else {
			text += minute;
		}

		return text;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}
}
