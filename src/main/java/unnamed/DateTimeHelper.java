package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Persian texts for a moment given in milliseconds: how long ago it was (the submit time of a
 * free good), and the day and hour of a "yyyy-MM-dd HH:mm:ss" time (its loading time).
 */
public class DateTimeHelper {
    private final long millis;

    public DateTimeHelper(long millis) {
        this.millis = millis;
    }

    /** "لحظاتی پیش", "12 دقیقه پیش", "3 ساعت پیش", "2 روز پیش"; a future moment reads as now. */
    public String getDateTimeText() {
        long minutes = Math.max(0, System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) return "لحظاتی پیش";
        if (minutes < 60) return minutes + " دقیقه پیش";
        if (minutes < 24 * 60) return (minutes / 60) + " ساعت پیش";
        return (minutes / (24 * 60)) + " روز پیش";
    }

    /**
     * "امروز ساعت 08:30", "فردا ساعت ...", "دیروز ساعت ...", else the Persian date and the hour.
     * The text is read from dateTime; an unreadable one is returned as it is.
     */
    public String getDateText(String dateTime) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateTime);
        } catch (ParseException e) {
            return dateTime;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        String hour = " ساعت " + new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date);
        PersianDate persian = new PersianDate();
        persian.setGregorianDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        String text = persian.getDayName() + " " + persian.getDateString() + hour;
        PersianDate today = new PersianDate();
        if (persian.getDateString().equals(today.getDateString())) return "امروز" + hour;
        persian.nextDay();
        if (persian.getDateString().equals(today.getDateString())) return "دیروز" + hour;
        today.nextDay();
        persian.setGregorianDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        if (persian.getDateString().equals(today.getDateString())) return "فردا" + hour;
        return text;
    }
}
