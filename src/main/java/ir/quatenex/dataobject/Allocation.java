/*
 * Carries one allocation record as plain fields with getters and setters, plus two derived values.
 * setPrice stores the price and also fills FormatedPrice through a shared comma-grouping
 * formatter, so setting prices through it keeps both fields in step. getOrgDes builds a route line
 * from the state and city names, then the target ones, on each call. No setter validates its
 * input, so unset strings read as null and numbers as zero.
 */
package ir.quatenex.dataobject;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class Allocation {
    /**
     * Shared by every Allocation; it is the same object as numberFormat, viewed as a DecimalFormat
     * so that a pattern can be applied to it.
     */
    private static final DecimalFormat decimalFormat;
    private static final NumberFormat numberFormat;
    private String AllocationDate;
    /**
     * Long identifier; GoodID, SalonID, TerminalID and TurnID are longs too, and all of them are
     * zero until set.
     */
    private long AllocationID;
    private String AllocationTime;
    private int AllocationType;
    private double Amount;
    private String BillIssuePlace;
    private String CarTag;
    private String CarTagSeries;
    private String CityName;
    private String CompanyAddress;
    private String CompanyID;
    private String CompanyName;
    private String CompanyPhone;
    private String DriverFName;
    private String DriverLName;
    private String DriverSmartNumber;
    /**
     * Within this class it is set only by setFormatedPrice, which setPrice calls; it stays null
     * until one of them runs.
     */
    private String FormatedPrice;
    private String GoodDescription;
    private long GoodID;
    private String GoodType;
    private double Latitude;
    private String LoadingDate;
    private String LoadingTime;
    private double Longitude;
    /**
     * Not read by getOrgDes, which rebuilds its text from the name fields each time.
     */
    private String OrgDes;
    /**
     * Whole number kept alongside its formatted text in FormatedPrice; Amount is a separate double
     * field.
     */
    private long Price;
    private boolean Rated;
    private long SalonID;
    private String SalonName;
    private boolean ScoreEnabled;
    /**
     * Int code like AllocationType and Status; it is stored with no range check.
     */
    private int ShipmentType;
    private int StateCode;
    private String StateName;
    private int Status;
    private String TargetCityName;
    private double TargetLatitude;
    private double TargetLongitude;
    private int TargetStateCode;
    private String TargetStateName;
    /**
     * Held as a String, unlike Zoom, which is an int; nothing here converts between them.
     */
    private String TargetZoom;
    private long TerminalID;
    private String TerminalName;
    private long TurnID;
    private String VehicleCapacityName;
    private String VehicleLoaderName;
    private String VehicleSmartNumber;
    /**
     * Defaults to false, as do Rated and ScoreEnabled, until a setter runs.
     */
    private boolean VerifiedByDriver;
    private float Weight;
    private int Zoom;

    static {
        // The ENGLISH locale fixes the grouping separator as a comma and the digits as 0-9
        // whatever the device locale is; the cast below relies on this factory returning a
        // DecimalFormat and would throw ClassCastException otherwise.
        NumberFormat numberFormat2 = NumberFormat.getNumberInstance(Locale.ENGLISH);
        numberFormat = numberFormat2;
        decimalFormat = (DecimalFormat) numberFormat2;
    }

    /**
     * Re-applies the "#,###" pattern on the shared formatter, then formats: 1234567 becomes
     * "1,234,567" and 950 stays "950". Calling this directly changes only the text, not Price.
     */
    public void setFormatedPrice(long j) {
        DecimalFormat decimalFormat2 = decimalFormat;
        decimalFormat2.applyPattern("#,###");
        FormatedPrice = decimalFormat2.format(j);
    }

    /**
     * Stores the value and refreshes its text in one step, so FormatedPrice matches Price after
     * each call.
     */
    public void setPrice(long j) {
        Price = j;
        setFormatedPrice(j);
    }

    public String getAllocationDate() {
        return this.AllocationDate;
    }

    public long getAllocationID() {
        return this.AllocationID;
    }

    public String getAllocationTime() {
        return this.AllocationTime;
    }

    public int getAllocationType() {
        return this.AllocationType;
    }

    public double getAmount() {
        return this.Amount;
    }

    public String getBillIssuePlace() {
        return this.BillIssuePlace;
    }

    public String getCarTag() {
        return this.CarTag;
    }

    public String getCarTagSeries() {
        return this.CarTagSeries;
    }

    public String getCityName() {
        return this.CityName;
    }

    public String getCompanyAddress() {
        return this.CompanyAddress;
    }

    public String getCompanyID() {
        return this.CompanyID;
    }

    public String getCompanyName() {
        return this.CompanyName;
    }

    public String getCompanyPhone() {
        return this.CompanyPhone;
    }

    public String getDriverFName() {
        return this.DriverFName;
    }

    public String getDriverLName() {
        return this.DriverLName;
    }

    public String getDriverSmartNumber() {
        return this.DriverSmartNumber;
    }

    /**
     * Returns null until setPrice or setFormatedPrice has run.
     */
    public String getFormatedPrice() {
        return this.FormatedPrice;
    }

    public String getGoodDescription() {
        return this.GoodDescription;
    }

    public long getGoodID() {
        return this.GoodID;
    }

    public String getGoodType() {
        return this.GoodType;
    }

    public double getLatitude() {
        return this.Latitude;
    }

    public String getLoadingDate() {
        return this.LoadingDate;
    }

    public String getLoadingTime() {
        return this.LoadingTime;
    }

    public double getLongitude() {
        return this.Longitude;
    }

    public String getOrgDes() {
        // Joins the parts with single spaces around a fixed word: StateName "A", CityName "B",
        // TargetStateName "C" and TargetCityName "D" give "A B", the fixed word, then "C D"; a
        // null name appears as the text "null".
        return getStateName() + ' ' + getCityName() + " \u0628\u0647 " + getTargetStateName() + ' ' + getTargetCityName();
    }

    public long getPrice() {
        return this.Price;
    }

    public long getSalonID() {
        return this.SalonID;
    }

    public String getSalonName() {
        return this.SalonName;
    }

    public int getShipmentType() {
        return this.ShipmentType;
    }

    public int getStateCode() {
        return this.StateCode;
    }

    public String getStateName() {
        return this.StateName;
    }

    public int getStatus() {
        return this.Status;
    }

    public String getTargetCityName() {
        return this.TargetCityName;
    }

    public double getTargetLatitude() {
        return this.TargetLatitude;
    }

    public double getTargetLongitude() {
        return this.TargetLongitude;
    }

    public int getTargetStateCode() {
        return this.TargetStateCode;
    }

    public String getTargetStateName() {
        return this.TargetStateName;
    }

    public String getTargetZoom() {
        return this.TargetZoom;
    }

    public long getTerminalID() {
        return this.TerminalID;
    }

    public String getTerminalName() {
        return this.TerminalName;
    }

    public long getTurnID() {
        return this.TurnID;
    }

    public String getVehicleCapacityName() {
        return this.VehicleCapacityName;
    }

    public String getVehicleLoaderName() {
        return this.VehicleLoaderName;
    }

    public String getVehicleSmartNumber() {
        return this.VehicleSmartNumber;
    }

    public float getWeight() {
        return this.Weight;
    }

    public int getZoom() {
        return this.Zoom;
    }

    /**
     * Set only through setRated; false until then.
     */
    public boolean isRated() {
        return this.Rated;
    }

    public boolean isScoreEnabled() {
        return this.ScoreEnabled;
    }

    public boolean isVerifiedByDriver() {
        return this.VerifiedByDriver;
    }

    public void setAllocationDate(String str) {
        this.AllocationDate = str;
    }

    /**
     * Accepts any long, including zero or negatives; no uniqueness is checked here.
     */
    public void setAllocationID(long j) {
        this.AllocationID = j;
    }

    public void setAllocationTime(String str) {
        this.AllocationTime = str;
    }

    public void setAllocationType(int i) {
        this.AllocationType = i;
    }

    /**
     * Stored as given; unlike setPrice, it updates no derived field.
     */
    public void setAmount(double d) {
        this.Amount = d;
    }

    public void setBillIssuePlace(String str) {
        this.BillIssuePlace = str;
    }

    public void setCarTag(String str) {
        this.CarTag = str;
    }

    public void setCarTagSeries(String str) {
        this.CarTagSeries = str;
    }

    public void setCityName(String str) {
        this.CityName = str;
    }

    public void setCompanyAddress(String str) {
        this.CompanyAddress = str;
    }

    public void setCompanyID(String str) {
        this.CompanyID = str;
    }

    public void setCompanyName(String str) {
        this.CompanyName = str;
    }

    public void setCompanyPhone(String str) {
        this.CompanyPhone = str;
    }

    public void setDriverFName(String str) {
        this.DriverFName = str;
    }

    public void setDriverLName(String str) {
        this.DriverLName = str;
    }

    public void setDriverSmartNumber(String str) {
        this.DriverSmartNumber = str;
    }

    public void setGoodDescription(String str) {
        this.GoodDescription = str;
    }

    public void setGoodID(long j) {
        this.GoodID = j;
    }

    public void setGoodType(String str) {
        this.GoodType = str;
    }

    /**
     * Paired with setLongitude; there is no range check, so values outside -90..90 are kept as
     * given.
     */
    public void setLatitude(double d) {
        this.Latitude = d;
    }

    public void setLoadingDate(String str) {
        this.LoadingDate = str;
    }

    public void setLoadingTime(String str) {
        this.LoadingTime = str;
    }

    public void setLongitude(double d) {
        this.Longitude = d;
    }

    public void setRated(boolean z) {
        this.Rated = z;
    }

    public void setSalonID(long j) {
        this.SalonID = j;
    }

    public void setSalonName(String str) {
        this.SalonName = str;
    }

    public void setScoreEnabled(boolean z) {
        this.ScoreEnabled = z;
    }

    public void setShipmentType(int i) {
        this.ShipmentType = i;
    }

    public void setStateCode(int i) {
        this.StateCode = i;
    }

    public void setStateName(String str) {
        this.StateName = str;
    }

    /**
     * Plain int code; this class gives it no meaning and accepts any value.
     */
    public void setStatus(int i) {
        this.Status = i;
    }

    public void setTargetCityName(String str) {
        this.TargetCityName = str;
    }

    /**
     * Target coordinates are kept apart from Latitude and Longitude; nothing here checks their
     * range.
     */
    public void setTargetLatitude(double d) {
        this.TargetLatitude = d;
    }

    public void setTargetLongitude(double d) {
        this.TargetLongitude = d;
    }

    public void setTargetStateCode(int i) {
        this.TargetStateCode = i;
    }

    public void setTargetStateName(String str) {
        this.TargetStateName = str;
    }

    public void setTargetZoom(String str) {
        this.TargetZoom = str;
    }

    public void setTerminalID(long j) {
        this.TerminalID = j;
    }

    public void setTerminalName(String str) {
        this.TerminalName = str;
    }

    public void setTurnID(long j) {
        this.TurnID = j;
    }

    public void setVehicleCapacityName(String str) {
        this.VehicleCapacityName = str;
    }

    public void setVehicleLoaderName(String str) {
        this.VehicleLoaderName = str;
    }

    public void setVehicleSmartNumber(String str) {
        this.VehicleSmartNumber = str;
    }

    /**
     * Stores the flag as given; no other field changes with it.
     */
    public void setVerifiedByDriver(boolean z) {
        this.VerifiedByDriver = z;
    }

    /**
     * Float, so large weights keep only about seven significant digits.
     */
    public void setWeight(float f) {
        this.Weight = f;
    }

    /**
     * Int zoom for the first pair of coordinates; TargetZoom is set separately, as text.
     */
    public void setZoom(int i) {
        this.Zoom = i;
    }
}
