/*
 * Holds one record's fields in capitalized private fields, each read and written by a plain getter
 * or setter with no validation or derived values. ID and Price are long, several counts and codes
 * are int, Instalment is boolean, and the rest stay strings. The primitive fields read 0 or false
 * until set, so they cannot show that a value is missing.
 */
package ir.quatenex.dataobject;

public class Exhibition {

    /**
     * long, like Price, so values above the int limit of 2,147,483,647 fit without overflow.
     */
    private long ID;
    /**
     * AxisNumber is an int, while AxisNumberTitle beside it is a separate string; nothing here
     * derives one from the other or keeps them in step.
     */
    private int AxisNumber;
    private String AxisNumberTitle;
    /**
     * Capacity, like Year and TirePercent below, is stored as a String, so a value such as "10"
     * must be parsed before any numeric comparison.
     */
    private String Capacity;
    private String Color;
    private int ColoredAmount;
    private String Description;
    private int LastFix;
    /**
     * Because the field is a boolean, its getter follows the JavaBeans is-prefix as isInstalment
     * rather than getInstalment; it reads false until set.
     */
    private boolean Instalment;
    private String Model;
    private String Phone;
    private long Price;
    /**
     * An int code that reads 0 both before setting and when explicitly set to 0.
     */
    private int Type;
    private String Year;
    /**
     * Four fixed image slots rather than a list: a fifth image has no place, and unused slots stay
     * null.
     */
    private String Image1;
    private String Image2;
    private String Image3;
    private String Image4;
    private String LoaderType;
    private String UsageType;
    private String Usage;
    private String Sender;
    private String TirePercent;

    public int getAxisNumber() {
        return AxisNumber;
    }

    public String getAxisNumberTitle() {
        return AxisNumberTitle;
    }

    public String getCapacity() {
        return Capacity;
    }

    public String getColor() {
        return Color;
    }

    public int getColoredAmount() {
        return ColoredAmount;
    }

    public String getDescription() {
        return Description;
    }

    public long getID() {
        return ID;
    }

    public String getImage1() {
        return Image1;
    }

    public String getImage2() {
        return Image2;
    }

    public String getImage3() {
        return Image3;
    }

    public String getImage4() {
        return Image4;
    }

    public int getLastFix() {
        return LastFix;
    }

    public String getLoaderType() {
        return LoaderType;
    }

    public String getModel() {
        return Model;
    }

    public String getPhone() {
        return Phone;
    }

    public long getPrice() {
        return Price;
    }

    public String getSender() {
        return Sender;
    }

    public String getTirePercent() {
        return TirePercent;
    }

    public int getType() {
        return Type;
    }

    public String getUsage() {
        return Usage;
    }

    public String getUsageType() {
        return UsageType;
    }

    public String getYear() {
        return Year;
    }

    public boolean isInstalment() {
        return Instalment;
    }

    public void setAxisNumber(int axisNumber) {
        AxisNumber = axisNumber;
    }

    public void setAxisNumberTitle(String axisNumberTitle) {
        AxisNumberTitle = axisNumberTitle;
    }

    public void setCapacity(String capacity) {
        Capacity = capacity;
    }

    public void setColor(String color) {
        Color = color;
    }

    public void setColoredAmount(int coloredAmount) {
        ColoredAmount = coloredAmount;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public void setImage1(String image1) {
        Image1 = image1;
    }

    public void setImage2(String image2) {
        Image2 = image2;
    }

    public void setImage3(String image3) {
        Image3 = image3;
    }

    public void setImage4(String image4) {
        Image4 = image4;
    }

    public void setInstalment(boolean instalment) {
        Instalment = instalment;
    }

    public void setLastFix(int lastFix) {
        LastFix = lastFix;
    }

    public void setLoaderType(String loaderType) {
        LoaderType = loaderType;
    }

    public void setModel(String model) {
        Model = model;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public void setPrice(long price) {
        Price = price;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public void setTirePercent(String tirePercent) {
        TirePercent = tirePercent;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUsage(String usage) {
        Usage = usage;
    }

    public void setUsageType(String usageType) {
        UsageType = usageType;
    }

    public void setYear(String year) {
        Year = year;
    }
}
