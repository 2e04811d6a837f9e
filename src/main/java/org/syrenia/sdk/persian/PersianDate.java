/*
 * Converts a Gregorian DateTimeFields to a Persian year, month and day once, in the constructor,
 * and keeps a month name; toString gives "year/month/day". convert adds the day to the days before
 * the Gregorian month, splits the year at a fixed offset, and counts 31-day months for the first
 * 186 days after it and 30-day months beyond. Dates before the offset fall in months 10 to 12 of
 * the previous Persian year.
 */
package org.syrenia.sdk.persian;

public class PersianDate {
	private int year;
	private int month;
	private int day;
	private String weekdayName = "";
	private String monthName = "";

	public PersianDate(DateTimeFields date) {
		convert(date);
	}

	public int getMonth() {
		return month;
	}

	public int getYear() {
		return year;
	}

	public int getDay() {
		return day;
	}

	public String getMonthName() {
		return monthName;
	}

	public String toString() {
		return getYear() + "/" + getMonth() + "/" + getDay();
	}

	// Converts the Gregorian fields to the Persian (Jalali) calendar.
	private void convert(DateTimeFields grgdt) {
		int year = grgdt.getYear();
		// Calendar months are 0-based; adding 1 gives 1 to 12, and month - 1 then indexes the
		// tables.
		int month = grgdt.getMonth() + 1;
		int day = grgdt.getDay();
		int weekday = grgdt.getDay();
		int day_of_year_n = 0;
		int day_of_year_l = 0;
		// Hold the days before each Gregorian month: g for a common year (0, 31, 59...) and l with
		// one more from March on (0, 31, 60...).
		int[] g_days_in_month = new int[12];
		int[] l_days_in_month = new int[12];
		g_days_in_month[0] = 0;
		g_days_in_month[1] = 31;
		g_days_in_month[2] = 59;
		g_days_in_month[3] = 90;
		g_days_in_month[4] = 120;
		g_days_in_month[5] = 151;
		g_days_in_month[6] = 181;
		g_days_in_month[7] = 212;
		g_days_in_month[8] = 243;
		g_days_in_month[9] = 273;
		g_days_in_month[10] = 304;
		g_days_in_month[11] = 334;
		l_days_in_month[0] = 0;
		l_days_in_month[1] = 31;
		l_days_in_month[2] = 60;
		l_days_in_month[3] = 91;
		l_days_in_month[4] = 121;
		l_days_in_month[5] = 152;
		l_days_in_month[6] = 182;
		l_days_in_month[7] = 213;
		l_days_in_month[8] = 244;
		l_days_in_month[9] = 274;
		l_days_in_month[10] = 305;
		l_days_in_month[11] = 335;

		// Picks the table by year % 4 alone.
		if (((year % 4) != 0)) {
			day_of_year_n = g_days_in_month[month - 1] + day;
			// For example, 15 April 2023 gives 90 + 15 = 105, over 79, so 26 remains: month 1, day
			// 26, year 2023 - 621 = 1402.
			if (day_of_year_n > 79) {
				day_of_year_n = day_of_year_n - 79;
				if (day_of_year_n <= 186) {
					// A remainder of 0 is the last day of a 31-day month; for example, 62 gives
					// month 2, day 31.
					switch (day_of_year_n % 31) {
					case 0:
						this.month = day_of_year_n / 31;
						day_of_year_n = 31;
						break;
					default:
						this.month = (day_of_year_n / 31) + 1;
						day_of_year_n = (day_of_year_n % 31);
					}
					this.year = year - 621;
				} else {
					// Past 186, the count restarts in 30-day months from month 7; for example, 200
					// leaves 14, which gives month 7, day 14.
					day_of_year_n = day_of_year_n - 186;
					switch (day_of_year_n % 30) {
					case 0:
						this.month = (day_of_year_n / 30) + 6;
						day_of_year_n = 30;
						break;
					default:
						this.month = (day_of_year_n / 30) + 7;
						day_of_year_n = (day_of_year_n % 30);
					}
					this.year = year - 621;
				}
			} else {
				// Before the offset, 10 days are added (11 for years after 1996 with year % 4 ==
				// 1) and counted from month 10 of the previous year; for example, 1 January 2023
				// gives 11, so month 10, day 11, year 1401.
				int v = 10;
				if ((year > 1996) && (year % 4 == 1)) {
					v = 11;
				}
				day_of_year_n = day_of_year_n + v;
				switch (day_of_year_n % 30) {
				case 0:
					this.month = (day_of_year_n / 30) + 9;
					day_of_year_n = 30;
					break;
				default:
					this.month = (day_of_year_n / 30) + 10;
					day_of_year_n = (day_of_year_n % 30);
				}
				this.year = year - 622;
			}
			this.day = day_of_year_n;
		} else {
			day_of_year_l = l_days_in_month[month - 1] + day;
			// The leap-year split is 80, or 79 from 1996 on.
			int breakpoint = 80;
			if (year >= 1996) {
				breakpoint = 79;
			}
			if (day_of_year_l > breakpoint) {
				day_of_year_l = day_of_year_l - breakpoint;
				if (day_of_year_l <= 186) {
					switch (day_of_year_l % 31) {
					case 0:
						this.month = day_of_year_l / 31;
						day_of_year_l = 31;
						break;
					default:
						this.month = (day_of_year_l / 31) + 1;
						day_of_year_l = (day_of_year_l % 31);
					}
					this.year = year - 621;
				} else {
					day_of_year_l = day_of_year_l - 186;
					switch (day_of_year_l % 30) {
					case 0:
						this.month = (day_of_year_l / 30) + 6;
						day_of_year_l = 30;
						break;
					default:
						this.month = (day_of_year_l / 30) + 7;
						day_of_year_l = (day_of_year_l % 30);
					}
					this.year = year - 621;
				}
			} else {
				// Unlike the common-year branch, the added days here are always 10.
				int v = 10;
				day_of_year_l = day_of_year_l + v;
				switch (day_of_year_l % 30) {
				case 0:
					this.month = (day_of_year_l / 30) + 9;
					day_of_year_l = 30;
					break;
				default:
					this.month = (day_of_year_l / 30) + 10;
					day_of_year_l = (day_of_year_l % 30);
				}
				this.year = year - 622;
			}
			this.day = day_of_year_l;
		}

		// Sets monthName for months 1 to 12; any other value leaves it as the empty string.
		switch (this.month) {
		case 1:
			monthName = "\u0641\u0631\u0648\u0631\u062f\u064a\u0646";
			break;
		case 2:
			monthName = "\u0627\u0631\u062f\u064a\u0628\u0647\u0634\u062a";
			break;
		case 3:
			monthName = "\u062e\u0631\u062f\u0627\u062f";
			break;
		case 4:
			monthName = "\u062a\u064a\u0631";
			break;
		case 5:
			monthName = "\u0645\u0631\u062f\u0627\u062f";
			break;
		case 6:
			monthName = "\u0634\u0647\u0631\u064a\u0648\u0631";
			break;
		case 7:
			monthName = "\u0645\u0647\u0631";
			break;
		case 8:
			monthName = "\u0622\u0628\u0627\u0646";
			break;
		case 9:
			monthName = "\u0622\u0630\u0631";
			break;
		case 10:
			monthName = "\u062f\u06cc";
			break;
		case 11:
			monthName = "\u0628\u0647\u0645\u0646";
			break;
		case 12:
			monthName = "\u0627\u0633\u0641\u0646\u062f";
			break;
		default:
			break;
		}
		
		switch (weekday) { 			
		case 0:
			weekdayName = "\u064a\u06a9\u0634\u0646\u0628\u0647";
			break;
		case 1:
			weekdayName = "\u062f\u0648\u0634\u0646\u0628\u0647";
			break;
		case 2:
			weekdayName = "\u0633\u0647 \u0634\u0646\u0628\u0647";
			break;
		case 3:
			weekdayName = "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647";
			break;
		case 4:
			weekdayName = "\u067e\u0646\u062c \u0634\u0646\u0628\u0647";
			break;
		case 5:
			weekdayName = "\u062c\u0645\u0639\u0647";
			break;
		case 6:
			weekdayName = "\u0634\u0646\u0628\u0647";
			break;
		default:
			break;
		}
	}
	
	
}
