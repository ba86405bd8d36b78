package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * One moment as the parts of its Jalali date and time, read by DateFormatter's tokens. The day is
 * converted by PersianDate; the time of day is the device's.
 */
public class DateParts {
    private static final String[] MONTH_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private static final String[] SEASONS = {"بهار", "تابستان", "پاییز", "زمستان"};

    private final PersianDate date = new PersianDate();
    private final Calendar calendar = Calendar.getInstance();
    private final int year;
    private final int month;
    private final int day;

    public DateParts() {
        this(new Date());
    }

    public DateParts(Date time) {
        calendar.setTime(time);
        date.setGregorianDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        String[] parts = date.getDateString().split("/");
        year = Integer.parseInt(parts[0]);
        month = Integer.parseInt(parts[1]);
        day = Integer.parseInt(parts[2]);
    }

    public int getYear() { return year; }

    public int getMonth() { return month; }

    public int getDay() { return day; }

    public int getHour() { return calendar.get(Calendar.HOUR_OF_DAY); }

    public int getMinute() { return calendar.get(Calendar.MINUTE); }

    public int getSecond() { return calendar.get(Calendar.SECOND); }

    /** 0 on Saturday, the first day of the Persian week, to 6 on Friday. */
    public int getDayOfWeek() { return calendar.get(Calendar.DAY_OF_WEEK) % 7; }

    /** 1 on Farvardin 1st. */
    public int getDayOfYear() { return month <= 6 ? (month - 1) * 31 + day : 186 + (month - 7) * 30 + day; }

    public int getMonthLength() { return month <= 6 ? 31 : month < 12 || isLeapYear() ? 30 : 29; }

    /** Esfand has a 30th day only in a leap year; otherwise that day is Farvardin 1st of the next year. */
    public boolean isLeapYear() {
        PersianDate last = new PersianDate();
        last.setPersianDate(year + "/12/30");
        return last.getDateString().endsWith("/12/30");
    }

    public boolean isBeforeNoon() { return getHour() < 12; }

    public String getDayName() { return date.getDayName(); }

    public String getMonthName() { return MONTH_NAMES[month - 1]; }

    public String getMeridiemLabel() { return isBeforeNoon() ? "ق.ظ" : "ب.ظ"; }

    /** The meridiem in full. */
    public String getALabel() { return isBeforeNoon() ? "قبل از ظهر" : "بعد از ظهر"; }

    /** The season. */
    public String getCLabel() { return SEASONS[(month - 1) / 3]; }

    /** The Jalali date as "yyyy/MM/dd". */
    public String getELabel() { return date.getDateString(); }

    /** The same day in the Gregorian calendar as "yyyy/MM/dd". */
    public String getXLabel() { return date.getGregorianDate(); }
}
