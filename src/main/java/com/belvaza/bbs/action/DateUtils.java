/*
 * Static helpers that take epoch milliseconds as a decimal string and return date fields or text,
 * using SimpleDateFormat in the device's default time zone; each parse throws
 * NumberFormatException for non-numeric input.
 */
package com.belvaza.bbs.action;

import java.text.SimpleDateFormat;

public class DateUtils
{

	public static int getYear(String milles)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy");
		Long time = Long.valueOf(milles);
		String v = format.format(time);
		return Integer.parseInt(v);
	}

	public static int getMonth(String milles)
	{
		SimpleDateFormat format = new SimpleDateFormat("MM");
		Long time = Long.valueOf(milles);
		String m = format.format(time);
		return Integer.parseInt(m);
	}

	public static int getDay(String milles)
	{
		SimpleDateFormat format = new SimpleDateFormat("dd");
		Long time = Long.valueOf(milles);
		String d = format.format(time);
		return Integer.parseInt(d);
	}

	public static int getHour(String milles)
	{
		SimpleDateFormat format = new SimpleDateFormat("HH");
		Long time = Long.valueOf(milles);
		String o = format.format(time);
		return Integer.parseInt(o);
	}

	public static int getMinute(String milles)
	{
		SimpleDateFormat format = new SimpleDateFormat("mm");
		Long time = Long.valueOf(milles);
		String m = format.format(time);
		return Integer.parseInt(m);
	}

	public static String formatHourMinute(String milles)
	{
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		Long time = Long.valueOf(milles);
		String v = format.format(time);
		return v;
	}
	
	public static String getDaysSince(String createAt){
		StringBuffer sb = new StringBuffer();
		long cre = Long.parseLong(createAt);
		// Divides the elapsed milliseconds by 24, 60 and 60 in integer math, then by 1000.0f, and
		// rounds up: 25 hours (90,000,000 ms) gives 1041, then 1.041, so 2 days.
		long det = (long) Math.ceil(((System.currentTimeMillis() - cre)/24/60/60/1000.0f));
		// Only a result of at least 1 is appended; zero or negative elapsed time returns an empty
		// string.
		if(det - 1 > 0 ||det - 1 ==0 ){
			sb.append(det);
		}
		return sb.toString();
	}

}
