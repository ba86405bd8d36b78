/*
 * Mutable bean describing one salon entry: its address, phone, city and state, terminal, turn
 * numbers, prices and a selection flag. It is filled through setters after the empty constructor.
 * Each setter writes only its own field and nothing is derived, so any field left unset keeps its
 * Java default: null for strings, 0 for numbers and false for isChecked.
 */
package ir.quatenex.dataobject;

public class SalonList {
    /**
     * Unlike the response classes in this package, no field carries a Gson annotation.
     */
    private String Address;
    private String Phone;
    private String CityCode;
    private String CityName;
    private String StateCode;
    private String StateName;
    /**
     * CurrentValidTurnID and TurnNum are long, while PreTurnCount, SalonID and TerminalID are int.
     * Values above 2147483647 therefore fit only in the first two.
     */
    private long CurrentValidTurnID;

    private int PreTurnCount;
    private int SalonID;
    private String SalonName;

    private long TurnNum;
    private int TerminalID;

    private String TerminalName;
    /**
     * Price, PrintPrice and AllocationPrice are strings, so no arithmetic or formatting happens
     * here, and a value like "1,200,000" is kept exactly as given.
     */
    private String Price;
    private String PrintPrice;

    /**
     * The field is named isChecked, while its accessors are isChecked() and setChecked(boolean);
     * it starts as false.
     */
    private boolean isChecked;
    private String AllocationPrice;

    /**
     * The explicit empty constructor leaves every field at its default until the setters run.
     */
    public SalonList() {
    }

    public String getAddress() {
        return Address;
    }

    public String getAllocationPrice() {
        return AllocationPrice;
    }

    public String getCityCode() {
        return CityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public long getCurrentValidTurnID() {
        return CurrentValidTurnID;
    }

    public String getPhone() {
        return Phone;
    }

    public int getPreTurnCount() {
        return PreTurnCount;
    }

    public String getPrice() {
        return Price;
    }

    public String getPrintPrice() {
        return PrintPrice;
    }

    public int getSalonID() {
        return SalonID;
    }

    public String getSalonName() {
        return SalonName;
    }

    public String getStateCode() {
        return StateCode;
    }

    public String getStateName() {
        return StateName;
    }

    public int getTerminalID() {
        return TerminalID;
    }

    public String getTerminalName() {
        return TerminalName;
    }

    /**
     * Returns 0 until setTurnNum has been called.
     */
    public long getTurnNum() {
        return TurnNum;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAllocationPrice(String allocationPrice) {
        AllocationPrice = allocationPrice;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setCurrentValidTurnID(long currentValidTurnID) {
        CurrentValidTurnID = currentValidTurnID;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPreTurnCount(int preTurnCount) {
        PreTurnCount = preTurnCount;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setPrintPrice(String printPrice) {
        PrintPrice = printPrice;
    }

    public void setSalonID(int salonID) {
        SalonID = salonID;
    }

    public void setSalonName(String salonName) {
        SalonName = salonName;
    }

    public void setStateCode(String stateCode) {
        StateCode = stateCode;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public void setTerminalID(int terminalID) {
        TerminalID = terminalID;
    }

    public void setTerminalName(String terminalName) {
        TerminalName = terminalName;
    }

    public void setTurnNum(long turnNum) {
        TurnNum = turnNum;
    }
}
