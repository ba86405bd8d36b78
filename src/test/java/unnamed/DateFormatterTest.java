/*
 * Checks that DateFormatter turns a moment into Jalali text, both through an instance built from a
 * pattern and through the static format call. The `at` helper builds each DateParts from a
 * Gregorian date in the default time zone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/** The Jalali dates the screens show (GoodsAdapter4 compares loading dates in "Y/m/d"). */
public class DateFormatterTest {

    private static DateParts at(int year, int month, int day, int hour, int minute) {
        // GregorianCalendar months count from 0, so the 1-based month is lowered by one. For
        // example, Calendar.MARCH + 1 = 3 becomes 2, which is March.
        return new DateParts(new GregorianCalendar(year, month - 1, day, hour, minute).getTime());
    }

    @Test
    public void formatsTheJalaliDateAroundNowruzAndALeapEsfand() {
        assertEquals("1403/01/01", new DateFormatter("Y/m/d").formatPattern(at(2024, Calendar.MARCH + 1, 20, 9, 5)));
        // 2025-03-20 is still the last day of 1403. That day is Esfand 30, which exists only
        // because 1403 is a leap year.
        assertEquals("1403/12/30", new DateFormatter("Y/m/d").formatPattern(at(2025, Calendar.MARCH + 1, 20, 9, 5)));
        assertEquals("1404/01/01", new DateFormatter("Y/m/d").formatPattern(at(2025, Calendar.MARCH + 1, 21, 9, 5)));
    }

    @Test
    public void writesTimeNamesAndTheTwoDigitYear() {
        DateParts afternoon = at(2024, Calendar.MARCH + 1, 20, 14, 7);
        // "j" gives an unpadded day (1), "y" gives the last two digits of the year (03) and "a"
        // gives the afternoon marker for 14:07.
        assertEquals("1 فروردین 03 14:07 ب.ظ", new DateFormatter("j F y H:i a").formatPattern(afternoon));
        assertEquals("1 فروردین 1403 14:07:00", DateFormatter.format(afternoon, "j F Y H:i:s"));
    }
}
