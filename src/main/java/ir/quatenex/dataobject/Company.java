/*
 * Holds one company's details as plain fields: address, name and phone text, an int ID and
 * BranchID, a map position with zoom, and three long amounts with a useShare flag. Setters store
 * values unchecked, so unset strings are null and numbers zero.
 */
package ir.quatenex.dataobject;

public class Company {
    private String Address;
    private int BranchID;
    private int ID;
    /**
     * Latitude and Longitude are stored without range checks; Zoom pairs with them as an int.
     */
    private double Latitude;
    private double Longitude;
    private String Name;
    private String Phone;
    /**
     * RechargeAmount, Threshold and TotalShare are longs, and no relation between them is enforced
     * here.
     */
    private long RechargeAmount;
    private long Threshold;
    private long TotalShare;
    /**
     * Lowercase, unlike the other fields; it is read through isUseShare and is false until
     * setUseShare runs.
     */
    private boolean useShare;
    private int Zoom;

    public String getAddress() {
        return this.Address;
    }

    public int getBranchID() {
        return this.BranchID;
    }

    public int getID() {
        return this.ID;
    }

    public double getLatitude() {
        return this.Latitude;
    }

    public double getLongitude() {
        return this.Longitude;
    }

    public String getName() {
        return this.Name;
    }

    public String getPhone() {
        return this.Phone;
    }

    public long getRechargeAmount() {
        return this.RechargeAmount;
    }

    public long getThreshold() {
        return this.Threshold;
    }

    public long getTotalShare() {
        return this.TotalShare;
    }

    public int getZoom() {
        return this.Zoom;
    }

    public boolean isUseShare() {
        return this.useShare;
    }

    public void setAddress(String str) {
        this.Address = str;
    }

    public void setBranchID(int i) {
        this.BranchID = i;
    }

    public void setID(int i) {
        this.ID = i;
    }

    public void setLatitude(double d) {
        this.Latitude = d;
    }

    public void setLongitude(double d) {
        this.Longitude = d;
    }

    public void setName(String str) {
        this.Name = str;
    }

    public void setPhone(String str) {
        this.Phone = str;
    }

    public void setRechargeAmount(long j) {
        this.RechargeAmount = j;
    }

    /**
     * Any long is accepted, including negatives.
     */
    public void setThreshold(long j) {
        this.Threshold = j;
    }

    public void setTotalShare(long j) {
        this.TotalShare = j;
    }

    public void setUseShare(boolean z) {
        this.useShare = z;
    }

    public void setZoom(int i) {
        this.Zoom = i;
    }
}
