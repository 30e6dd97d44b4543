/*
 * Captures today's day of month, month and year from the device calendar, with a caller-given
 * shared flag, for stamping a transaction row.
 */
package dorlaren.scratchscash.scratchwinapp;

import java.util.Calendar;
import java.util.Date;

public class DateStamp {
    private int day;
    private int month;
    private int shared;
    private int year;
    public static DateStamp createForToday(
            int amount,
            int shared) {
        DateStamp dateStamp = new DateStamp();
        Date date = Calendar.getInstance().getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        dateStamp.day = calendar.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, so January is stored as 0; getTodayUnsharedCount reads the
        // same field, so its match still holds.
        dateStamp.month = calendar.get(Calendar.MONTH);
        dateStamp.year = calendar.get(Calendar.YEAR);
        dateStamp.shared = shared;
        return dateStamp;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getShared() {
        return shared;
    }

    public int getYear() {
        return year;
    }
}
