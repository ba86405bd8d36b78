/*
 * Holds the data of one turn as plain fields, each with a getter and a setter: identifiers, date
 * and time, status, terminal and salon details, expiry information, login values, vehicle and
 * driver details, and a list of Good objects. No method computes, checks or converts anything.
 * Each setter stores its argument, and each getter returns it as it is. Unset reference fields
 * read as null, int fields as 0 and the boolean as false, so callers reading a partly filled Turn
 * must handle those defaults.
 */
package ir.quatenex.dataobject;

import java.util.ArrayList;

/**
 * No constructor is declared, so only the implicit no-arg one exists. A Turn starts empty and is
 * filled field by field through the setters.
 */
public class Turn {
    private String TurnID;
    private String TurnDate;
    private String TurnTime;
    /**
     * This field is lower-case, unlike its neighbours, and is read through
     * isUnderCurrentValidTurnID, following the JavaBeans is-prefix for booleans rather than a get
     * method.
     */
    private boolean underCurrentValidTurnID;
    /**
     * This is a primitive, so a status that was never set cannot be told apart from an explicit 0.
     * StatusText is stored separately, and nothing here keeps the two in step.
     */
    private int StatusID;
    private String StatusText;
    private String TerminalID;
    private String TerminalName;
    private String SalonID;
    private String SalonName;
    /**
     * Prices are kept as text, and no parsing or arithmetic happens in this class. Whatever number
     * format a caller passes in comes back unchanged.
     */
    private String SalonPrice;
    private String SalonPrintPrice;
    private String ExpiredDescription;
    private int PreTurnCount;
    private String ExpieredDate;
    private String NextSelectTurnTime;
    private String TurnPassword;
    private String TurnUser;
    private String Token;
    private String VehicleSmartCard;
    private String VehicleSerialPlaque;
    private String VehiclePlaque;
    private String VehicleCapacityName;
    private int VehicleCapacityType;
    private String VehicleLoaderName;
    private int VehicleLoaderType;
    private String DriverSmartCard;
    private String DriverFName;
    private String DriverLName;
    private String DriverNationalCode;
    private String DriverMobile;
    private String AUTH;
    /**
     * This is null until setGoods is called; there is no empty-list default.
     */
    private ArrayList<Good> Goods;

    public String getAUTH() {
        return this.AUTH;
    }

    public String getDriverFName() {
        return this.DriverFName;
    }

    public String getDriverLName() {
        return this.DriverLName;
    }

    public String getDriverMobile() {
        return this.DriverMobile;
    }

    public String getDriverNationalCode() {
        return this.DriverNationalCode;
    }

    public String getDriverSmartCard() {
        return this.DriverSmartCard;
    }

    public String getExpieredDate() {
        return this.ExpieredDate;
    }

    public String getExpiredDescription() {
        return this.ExpiredDescription;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this Turn's goods.
     */
    public ArrayList<Good> getGoods() {
        return this.Goods;
    }

    public String getNextSelectTurnTime() {
        return this.NextSelectTurnTime;
    }

    public int getPreTurnCount() {
        return this.PreTurnCount;
    }

    public String getSalonID() {
        return this.SalonID;
    }

    public String getSalonName() {
        return this.SalonName;
    }

    public String getSalonPrice() {
        return this.SalonPrice;
    }

    public String getSalonPrintPrice() {
        return this.SalonPrintPrice;
    }

    public int getStatusID() {
        return this.StatusID;
    }

    public String getStatusText() {
        return this.StatusText;
    }

    public String getTerminalID() {
        return this.TerminalID;
    }

    public String getTerminalName() {
        return this.TerminalName;
    }

    public String getToken() {
        return this.Token;
    }

    public String getTurnDate() {
        return this.TurnDate;
    }

    public String getTurnID() {
        return this.TurnID;
    }

    public String getTurnPassword() {
        return this.TurnPassword;
    }

    public String getTurnTime() {
        return this.TurnTime;
    }

    public String getTurnUser() {
        return this.TurnUser;
    }

    public String getVehicleCapacityName() {
        return this.VehicleCapacityName;
    }

    public int getVehicleCapacityType() {
        return this.VehicleCapacityType;
    }

    public String getVehicleLoaderName() {
        return this.VehicleLoaderName;
    }

    public int getVehicleLoaderType() {
        return this.VehicleLoaderType;
    }

    public String getVehiclePlaque() {
        return this.VehiclePlaque;
    }

    public String getVehicleSerialPlaque() {
        return this.VehicleSerialPlaque;
    }

    public String getVehicleSmartCard() {
        return this.VehicleSmartCard;
    }

    public boolean isUnderCurrentValidTurnID() {
        return this.underCurrentValidTurnID;
    }

    public void setAUTH(String AUTH) {
        this.AUTH = AUTH;
    }

    public void setDriverFName(String driverFName) {
        this.DriverFName = driverFName;
    }

    public void setDriverLName(String driverLName) {
        this.DriverLName = driverLName;
    }

    public void setDriverMobile(String driverMobile) {
        this.DriverMobile = driverMobile;
    }

    public void setDriverNationalCode(String driverNationalCode) {
        this.DriverNationalCode = driverNationalCode;
    }

    public void setDriverSmartCard(String driverSmartCard) {
        this.DriverSmartCard = driverSmartCard;
    }

    public void setExpieredDate(String expieredDate) {
        this.ExpieredDate = expieredDate;
    }

    public void setExpiredDescription(String expiredDescription) {
        this.ExpiredDescription = expiredDescription;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here. Passing null clears the goods.
     */
    public void setGoods(ArrayList<Good> goods) {
        this.Goods = goods;
    }

    public void setNextSelectTurnTime(String nextSelectTurnTime) {
        this.NextSelectTurnTime = nextSelectTurnTime;
    }

    public void setPreTurnCount(int preTurnCount) {
        this.PreTurnCount = preTurnCount;
    }

    public void setSalonID(String salonID) {
        this.SalonID = salonID;
    }

    public void setSalonName(String salonName) {
        this.SalonName = salonName;
    }

    public void setSalonPrice(String salonPrice) {
        this.SalonPrice = salonPrice;
    }

    /**
     * The parameter has the same name as the field, so the this qualifier is what makes the
     * assignment reach the field. Without it, the parameter would be assigned to itself.
     */
    public void setSalonPrintPrice(String SalonPrintPrice) {
        this.SalonPrintPrice = SalonPrintPrice;
    }

    public void setStatusID(int statusID) {
        this.StatusID = statusID;
    }

    public void setStatusText(String statusText) {
        this.StatusText = statusText;
    }

    public void setTerminalID(String terminalID) {
        this.TerminalID = terminalID;
    }

    public void setTerminalName(String terminalName) {
        this.TerminalName = terminalName;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public void setTurnDate(String turnDate) {
        this.TurnDate = turnDate;
    }

    public void setTurnID(String turnID) {
        this.TurnID = turnID;
    }

    public void setTurnPassword(String turnPassword) {
        this.TurnPassword = turnPassword;
    }

    /**
     * The parameter shadows the field in the same way as in setSalonPrintPrice, so the this
     * qualifier is required here.
     */
    public void setTurnTime(String TurnTime) {
        this.TurnTime = TurnTime;
    }

    /**
     * Takes a parameter named user but writes TurnUser, which is the only place that value is
     * stored.
     */
    public void setTurnUser(String user) {
        this.TurnUser = user;
    }

    public void setUnderCurrentValidTurnID(boolean underCurrentValidTurnID) {
        this.underCurrentValidTurnID = underCurrentValidTurnID;
    }

    public void setVehicleCapacityName(String vehicleCapacityName) {
        this.VehicleCapacityName = vehicleCapacityName;
    }

    public void setVehicleCapacityType(int vehicleCapacityType) {
        this.VehicleCapacityType = vehicleCapacityType;
    }

    public void setVehicleLoaderName(String vehicleLoaderName) {
        this.VehicleLoaderName = vehicleLoaderName;
    }

    public void setVehicleLoaderType(int vehicleLoaderType) {
        this.VehicleLoaderType = vehicleLoaderType;
    }

    public void setVehiclePlaque(String vehiclePlaque) {
        this.VehiclePlaque = vehiclePlaque;
    }

    public void setVehicleSerialPlaque(String vehicleSerialPlaque) {
        this.VehicleSerialPlaque = vehicleSerialPlaque;
    }

    public void setVehicleSmartCard(String vehicleSmartCard) {
        this.VehicleSmartCard = vehicleSmartCard;
    }

}
