/*
 * Holds two strings, Date and DateName, each read and written through a plain getter and setter,
 * with no parsing or validation.
 */
package ir.quatenex.dataobject;

public class Day {

    private String Date;
    private String DateName;

    public String getDate() {
        return Date;
    }

    public String getDateName() {
        return DateName;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setDateName(String dateName) {
        DateName = dateName;
    }
}
