/*
 * Formats the gap between two dates as minutes:seconds for gaps under an hour, and returns an
 * empty string for longer gaps or when either date is null. Both dates are formatted and reparsed
 * at second precision, so milliseconds are dropped before subtracting.
 */
package com.norvitor.base.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetTime {
	public static String getTime(Date start1, Date start2) {
		String s_day = "";
		if ("".equals(start1) || start1 == null
				|| "".equals(start2) || start2 == null) {
			return s_day;
		}
		SimpleDateFormat sdf11 = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
		String date1 = sdf11.format(start1);
		String date2 = sdf11.format(start2);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {

			Date d1 = sdf.parse(date1);
			Date d2 = sdf.parse(date2);

			// 毫秒ms
			long diff = d2.getTime() - d1.getTime();

			// Example: a 125000 ms gap gives 5 seconds, 2 minutes, 0 hours and 0 days, so the
			// result is 02:05.
			long diffSeconds = diff / 1000 % 60;
			long diffMinutes = diff / (60 * 1000) % 60;
			long diffHours = diff / (60 * 60 * 1000) % 24;
			long diffDays = diff / (24 * 60 * 60 * 1000);

			if (diffDays > 0) {
				s_day = "";
			} else if (diffDays <= 0) {
				if (diffHours > 0) {
					s_day = "";
				} else if (diffHours <= 0) {
					if (diffMinutes > 0) {
						s_day = setDiffMinutes(diffMinutes)+":"+setDiffMinutes(diffSeconds);
					} else if (diffMinutes <= 0) {
						// Under a minute, the minute part is a single 0, e.g. 45 seconds gives
						// 0:45.
						s_day = "0"+":"+setDiffMinutes(diffSeconds);
					}
				}
			}
			System.out.print("两个时间相差：");
			System.out.print(diffDays + " 天, ");
			System.out.print(diffHours + " 小时, ");
			System.out.print(diffMinutes + " 分钟, ");
			System.out.print(diffSeconds + " 秒.");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s_day;
	}
	public static String setDiffMinutes(Long diffMinutes){
		// Pads values below 10 to two digits.
		if(diffMinutes>=10){
			return  ""+diffMinutes;
		}
		else {
			return "0" + diffMinutes;
		}
	}
}
