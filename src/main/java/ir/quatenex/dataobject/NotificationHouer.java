/*
 * Holds one day's notification window: the day's id and name plus start and end times kept as raw
 * strings.
 */
package ir.quatenex.dataobject;

public class NotificationHouer {
    /**
     * int, so it reads 0 until setDayID runs.
     */
    private int DayID;
    private String DayName;
    /**
     * Start and end are stored as text with no parsing, so nothing here checks that StartTime
     * comes before EndTime.
     */
    private String EndTime;
    private String StartTime;

    public int getDayID() {
        return DayID;
    }

    public String getDayName() {
        return DayName;
    }

    public String getEndTime() {
        return EndTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setDayID(int dayID) {
        DayID = dayID;
    }

    public void setDayName(String dayName) {
        DayName = dayName;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }
}
