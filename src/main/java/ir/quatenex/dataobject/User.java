/*
 * Holds one user's profile as plain fields, each with a getter and a setter that store and return
 * values unchanged. Names, contact details, address, city and state codes and titles, and a
 * profile image value are all kept independently. Nothing here checks that a code matches its
 * title or that any field is filled.
 */
package ir.quatenex.dataobject;

/**
 * Only the implicit no-arg constructor exists, so unset strings read as null and CityCode and
 * StateCode read as 0.
 */
public class User {
    private String Name;
    private String Family;
    /**
     * The code is an int while CityTitle is separate text, and setting one never updates the
     * other. The same holds for StateCode and StateTitle.
     */
    private int CityCode;
    private String CityTitle;
    private int StateCode;
    private String StateTitle;
    private String Mobile;
    private String MobileORG;
    private String FatherName;
    private String MelliCode;
    private String Address;
    private String Phone;
    private String SmartNumber;
    private String ProfileImage;

    public String getAddress() {
        return this.Address;
    }

    public int getCityCode() {
        return this.CityCode;
    }

    public String getCityTitle() {
        return this.CityTitle;
    }

    public String getFamily() {
        return this.Family;
    }

    public String getFatherName() {
        return this.FatherName;
    }

    public String getMelliCode() {
        return this.MelliCode;
    }

    public String getMobile() {
        return this.Mobile;
    }

    public String getMobileORG() {
        return this.MobileORG;
    }

    public String getName() {
        return this.Name;
    }

    public String getPhone() {
        return this.Phone;
    }

    public String getProfileImage() {
        return this.ProfileImage;
    }

    public String getSmartNumber() {
        return this.SmartNumber;
    }

    public int getStateCode() {
        return this.StateCode;
    }

    public String getStateTitle() {
        return this.StateTitle;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public void setCityCode(int cityCode) {
        this.CityCode = cityCode;
    }

    public void setCityTitle(String cityTitle) {
        this.CityTitle = cityTitle;
    }

    public void setFamily(String family) {
        this.Family = family;
    }

    /**
     * In this method, setPhone and setSmartNumber, the parameter shadows the field, so the this
     * qualifier is what makes the assignment land on the field.
     */
    public void setFatherName(String FatherName) {
        this.FatherName = FatherName;
    }

    public void setMelliCode(String melliCode) {
        this.MelliCode = melliCode;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public void setMobileORG(String mobileORG) {
        this.MobileORG = mobileORG;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }

    public void setProfileImage(String profileImage) {
        this.ProfileImage = profileImage;
    }

    public void setSmartNumber(String SmartNumber) {
        this.SmartNumber = SmartNumber;
    }

    public void setStateCode(int stateCode) {
        this.StateCode = stateCode;
    }

    public void setStateTitle(String stateTitle) {
        this.StateTitle = stateTitle;
    }

}
