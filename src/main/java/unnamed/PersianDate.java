package unnamed;

import java.util.Calendar;
import java.util.Locale;

/**
 * A day of the Jalali (Persian solar) calendar, held as a Julian day number. Dates read and
 * written as text use "yyyy/MM/dd" with zero-padded month and day. The leap years follow the
 * astronomical break table of the jalaali algorithm (Borkowski), valid for Jalali years
 * -61..3177. A new instance is today.
 */
public class PersianDate {
    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};
    private static final String[] DAY_NAMES = {"یکشنبه", "دوشنبه", "سه شنبه", "چهارشنبه",
            "پنجشنبه", "جمعه", "شنبه"};

    private int julianDay;

    public PersianDate() {
        Calendar now = Calendar.getInstance();
        setGregorianDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    /** month 1..12 */
    public void setGregorianDate(int year, int month, int day) {
        julianDay = gregorianToDay(year, month, day);
    }

    /** "yyyy/MM/dd" (or with '-') in the Jalali calendar. */
    public void setPersianDate(String date) {
        String[] parts = date.trim().split("[/-]");
        julianDay = jalaliToDay(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    public void nextDay() {
        julianDay++;
    }

    /** The Jalali date as "yyyy/MM/dd". */
    public String getDateString() {
        int[] j = dayToJalali(julianDay);
        return format(j[0], j[1], j[2]);
    }

    /** The same day in the Gregorian calendar as "yyyy/MM/dd". */
    public String getGregorianDate() {
        int[] g = dayToGregorian(julianDay);
        return format(g[0], g[1], g[2]);
    }

    public int getDayOfMonth() {
        return dayToJalali(julianDay)[2];
    }

    /** The Persian weekday name; a Julian day number modulo 7 is 6 on Sundays. */
    public String getDayName() {
        return DAY_NAMES[(julianDay + 1) % 7];
    }

    private static String format(int y, int m, int d) {
        return String.format(Locale.ENGLISH, "%04d/%02d/%02d", y, m, d);
    }

    private static int gregorianToDay(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4 + (153 * ((gm + 9) % 12) + 2) / 5 + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    private static int[] dayToGregorian(int jdn) {
        int j = 4 * jdn + 139361631;
        j = j + (4 * jdn + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = j % 1461 / 4 * 5 + 308;
        int gd = i % 153 / 5 + 1;
        int gm = i / 153 % 12 + 1;
        int gy = j / 1461 - 100100 + (8 - gm) / 6;
        return new int[]{gy, gm, gd};
    }

    /** {leap (0 = leap year), Gregorian year of Farvardin 1, its day in March}. */
    private static int[] jalaliCalendar(int jy) {
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) break;
            leapJ += jump / 33 * 8 + jump % 33 / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) leapJ++;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) n = n - jump + (jump + 4) / 33 * 33;
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) leap = 4;
        return new int[]{leap, gy, march};
    }

    private static int jalaliToDay(int jy, int jm, int jd) {
        int[] r = jalaliCalendar(jy);
        return gregorianToDay(r[1], 3, r[2]) + (jm - 1) * 31 - jm / 7 * (jm - 7) + jd - 1;
    }

    private static int[] dayToJalali(int jdn) {
        int gy = dayToGregorian(jdn)[0];
        int jy = gy - 621;
        int[] r = jalaliCalendar(jy);
        int k = jdn - gregorianToDay(gy, 3, r[2]);
        if (k >= 0) {
            if (k <= 185) {
                return new int[]{jy, 1 + k / 31, k % 31 + 1};
            }
            k -= 186;
        } else {
            jy--;
            k += 179;
            if (r[0] == 1) k++;
        }
        return new int[]{jy, 7 + k / 30, k % 30 + 1};
    }
}
