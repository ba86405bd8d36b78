/*
 * Turns a DateParts value into text by replacing single-letter tokens in a pattern with the
 * matching date fields. Tokens and values sit in parallel 21-entry arrays, and the token at index
 * i is replaced everywhere in the string by the value at index i, one index after another. The
 * static format takes its pattern per call and falls back to "l j F Y H:i:s" when it is null,
 * while formatPattern uses the pattern fixed at construction.
 */
package unnamed;

public class DateFormatter {
    private String pattern;
    /**
     * Same order as the values array in formatPattern; both arrays must keep the same length and
     * order.
     */
    private String[] formatChars = {"a", "l", "j", "F", "Y", "H", "i", "s", "d", "g", "n", "m", "t", "w", "y", "z", "A", "L", "X", "C", "E"};
    private String[] datePatterns = {"yyyy", "MM", "dd", "HH", "mm", "ss"};


    public DateFormatter() {
        pattern = "l j F Y H:i:s";
    }

    public DateFormatter(String pattern) {
        this.pattern = pattern;
    }


    public static String format(DateParts dateParts, String pattern) {
        if (pattern == null)
            pattern = "l j F Y H:i:s";
        String[] items = {"a", "l", "j", "F", "Y", "H", "i", "s", "d", "g", "n", "m", "t", "w", "y", "z", "A", "L", "X", "C", "E"};
        // A two-digit year stays as it is, a four-digit year keeps its last two digits (1402
        // becomes "02"), and a three-digit year keeps only its third digit.
        String year = ("" + dateParts.getYear()).length() == 2 ? "" + dateParts.getYear() : ("" + dateParts.getYear()).length() == 3 ? ("" + dateParts.getYear()).substring(2, 3) : ("" + dateParts.getYear()).substring(2, 4);
        // Sample mappings by index: "H", "i" and "s" give zero-padded hour, minute and second, "j"
        // the plain day and "d" the padded day, "n" the plain month and "m" the padded month, and
        // "L" gives "1" in a leap year and "0" otherwise.
        String[] values = {dateParts.getMeridiemLabel(), dateParts.getDayName(), dateParts.getDay() + "", dateParts.getMonthName(), dateParts.getYear() + "", padTwoDigits("" + dateParts.getHour()), padTwoDigits("" + dateParts.getMinute()), padTwoDigits("" + dateParts.getSecond()), padTwoDigits("" + dateParts.getDay()), "" + dateParts.getHour(), "" + dateParts.getMonth(), padTwoDigits("" + dateParts.getMonth()), "" + dateParts.getMonthLength(), "" + dateParts.getDayOfWeek(), year, "" + dateParts.getDayOfYear(), dateParts.getALabel(), dateParts.isLeapYear() ? "1" : "0", dateParts.getXLabel(), dateParts.getCLabel(), dateParts.getELabel()};
        for (int i = 0; i < 21; i++) {
            pattern = pattern.replace(items[i], values[i]);
        }
        return pattern;
    }

    /**
     * Pairs search[i] with replace[i], so replace must be at least as long as search.
     */
    private String replaceTokens(String text, String[] search, String[] replace) {
        for (int i = 0; i < search.length; i++) {
            text = text.replace(search[i], replace[i]);
        }

        return text;
    }

    private String padNumber(String number) {
        return number.length() < 2 ? "0" + number : number;
    }

    /**
     * Adds one leading zero to a string shorter than two characters: "7" becomes "07", while "12"
     * and "123" stay unchanged.
     */
    public static String padTwoDigits(String number) {
        return number.length() < 2 ? "0" + number : number;
    }


    public String formatPattern(DateParts dateParts) {
        String year = ("" + dateParts.getYear()).length() == 2 ? "" + dateParts.getYear() : ("" + dateParts.getYear()).length() == 3 ? ("" + dateParts.getYear()).substring(2, 3) : ("" + dateParts.getYear()).substring(2, 4);
        // Unlike the static format, the "a" value here is one of two fixed labels chosen by
        // isBeforeNoon, not getMeridiemLabel.
        String[] values = {dateParts.isBeforeNoon() ? "ق.ظ" : "ب.ظ", dateParts.getDayName(), dateParts.getDay() + "", dateParts.getMonthName(), dateParts.getYear() + "", padNumber(dateParts.getHour() + ""), padNumber("" + dateParts.getMinute()), padNumber(dateParts.getSecond() + ""), padNumber("" + dateParts.getDay()), "" + dateParts.getHour(), "" + dateParts.getMonth(), padNumber("" + dateParts.getMonth()), "" + dateParts.getMonthLength(), "" + dateParts.getDayOfWeek(), year, "" + dateParts.getDayOfYear(), dateParts.getALabel(), dateParts.isLeapYear() ? "1" : "0", dateParts.getXLabel(), dateParts.getCLabel(), dateParts.getELabel()};
        String formatted = replaceTokens(pattern, formatChars, values);
        return formatted;
    }
}
