/*
 * Holds a zone's int ZoneID and its ZoneTitle text, with plain getters and setters. An unset zone
 * reads as 0 and null.
 */
package ir.quatenex.dataobject;

public class Zone {
    private int ZoneID;
    private String ZoneTitle;

    public int getZoneID() {
        return this.ZoneID;
    }

    public String getZoneTitle() {
        return this.ZoneTitle;
    }

    public void setZoneID(int ZoneID) {
        this.ZoneID = ZoneID;
    }

    public void setZoneTitle(String ZoneTitle) {
        this.ZoneTitle = ZoneTitle;
    }

}
