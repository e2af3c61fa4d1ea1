package com.norvitor.adrnews.base.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 发布时间距现在多久：刚刚 / N分钟前 / N小时前 / N天前
 */
public class TimeDifference {

    /**
     * @param startTime a server time "yyyy-MM-dd HH:mm:ss"
     * @return the largest whole unit between startTime and now; a time in the future or less
     * than a minute ago gives 刚刚. A text that does not parse (or null) is returned as it is.
     */
    public String getTime(String startTime) {
        if (startTime == null) {
            return null;
        }
        Date start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime, new ParsePosition(0));
        if (start == null) {
            return startTime;
        }
        // 除以1000转换成秒
        long between = (new Date().getTime() - start.getTime()) / 1000;
        long minute = between / 60;
        long hour = between / 3600;
        long day = between / (3600 * 24);
        if (day > 0) {
            return day + "天前";
        } else if (hour > 0) {
            return hour + "小时前";
        } else if (minute > 0) {
            return minute + "分钟前";
        }
        return "刚刚";
    }
}
