/*
 * Formats the gap between two dates as a short clip-length string, with a helper that pads numbers
 * to two digits.
 */
package com.norvitor.adrnews.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetTime {

    public static String getTime(Date start1, Date start2) {
        String s_day = "";
        if (!"".equals(start1) && start1 != null && !"".equals(start2) && start2 != null) {
            // Formatting and reparsing drops the milliseconds, so the gap is computed in whole
            // seconds.
            SimpleDateFormat sdf11 = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            String date1 = sdf11.format(start1);
            String date2 = sdf11.format(start2);
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date d1 = null;
            Date d2 = null;
            try {
                d1 = sdf.parse(date1);
                d2 = sdf.parse(date2);

                // 毫秒ms
                long diff = d2.getTime() - d1.getTime();

                long diffSeconds = diff / 1000 % 60;
                long diffMinutes = diff / (60 * 1000) % 60;
                long diffHours = diff / (60 * 60 * 1000) % 24;
                long diffDays = diff / (24 * 60 * 60 * 1000);

                // Gaps of an hour or more give the empty string. Under an hour, 125 s gives 02:05
                // and 45 s gives 0:45.
                if (diffDays > 0) {
                    s_day = "";
                } else if (diffDays <= 0) {
                    if (diffHours > 0) {
                        s_day = "";
                    } else if (diffHours <= 0) {
                        if (diffMinutes > 0) {
                            s_day = setDiffMinutes(diffMinutes) + ":" + setDiffMinutes(diffSeconds);
                        } else if (diffMinutes <= 0) {
                            s_day = "0:" + setDiffMinutes(diffSeconds);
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
        }
        // Null input or a parse failure also returns the empty string.
        return s_day;
    }

    /**
     * 拼接显示的视频播放时长如：20:30
     *
     * @param diffMinutes Long
     */
    public static String setDiffMinutes(Long diffMinutes) {
        // Pads values below 10 with a leading zero: 5 gives 05, and 12 stays 12.
        String first = diffMinutes >= 10 ? ("" + diffMinutes) : ("0" + diffMinutes);
        return first;
    }
}
