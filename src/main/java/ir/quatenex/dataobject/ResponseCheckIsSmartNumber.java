package ir.quatenex.dataobject;

import unnamed.ox;
import unnamed.u51;

/**
 * Every field starts as null and has no default, so callers check each value before use. Setters
 * accept any value, null included, and getters return the stored reference as it is.
 */
public class ResponseCheckIsSmartNumber {


    @ox
    @u51("AccountID")
    private String accountID;

    /**
     * Typed as Object, like the other Active fields, so callers check the runtime type before
     * casting. A cast to the wrong type throws ClassCastException.
     */
    @ox
    @u51("ActiveDateTime")
    private Object activeDateTime;

    @ox
    @u51("ActiveDescription")
    private Object activeDescription;

    @ox
    @u51("ActiveUsername")
    private Object activeUsername;

    @ox
    @u51("Address")
    private String address;

    @ox
    @u51("AppVersion")
    private String appVersion;

    /**
     * Held as text. Using it as a number needs parsing, which throws NumberFormatException on an
     * empty or non-numeric value.
     */
    @ox
    @u51("AverageScore")
    private String averageScore;

    /**
     * BirthDate, CodeCreatedTime, RegistrationDate and RegistrationTime are all strings, and this
     * class applies no format check to any of them.
     */
    @ox
    @u51("BirthDate")
    private String birthDate;

    @ox
    @u51("CertificateImagePath")
    private String certificateImagePath;

    @ox
    @u51("CityCode")
    private String cityCode;

    @ox
    @u51("CityName")
    private String cityName;

    @ox
    @u51("Code")
    private String code;

    @ox
    @u51("CodeCreatedTime")
    private String codeCreatedTime;

    /**
     * Object here while appVersion is a String. Comparing the two needs a type check and
     * conversion first, because equals between a String and another type returns false.
     */
    @ox
    @u51("CurrentAppVersion")
    private Object currentAppVersion;

    @ox
    @u51("DateDescription")
    private String dateDescription;

    @ox
    @u51("Description")
    private String description;

    @ox
    @u51("DeviceToken")
    private String deviceToken;

    @ox
    @u51("Family")
    private String family;

    @ox
    @u51("FatherName")
    private String fatherName;

    /**
     * Finished, Install, IsActiveORG and IsActiveOperator look like flags but are held as strings.
     * Tests on them must compare text with equals, not treat them as booleans.
     */
    @ox
    @u51("Finished")
    private String finished;

    @ox
    @u51("Install")
    private String install;

    @ox
    @u51("IsActiveORG")
    private String isActiveORG;

    @ox
    @u51("IsActiveOperator")
    private String isActiveOperator;

    /**
     * LastPrivateNotifyID and LastPublicNotifyID are Object here, while Msg keeps PriLID and
     * PubLID as Integer. Moving a value between them needs an explicit type check and cast.
     */
    @ox
    @u51("LastPrivateNotifyID")
    private Object lastPrivateNotifyID;

    @ox
    @u51("LastPublicNotifyID")
    private Object lastPublicNotifyID;

    @ox
    @u51("MelliCode")
    private String melliCode;

    @ox
    @u51("MelliCodeImagePath")
    private String melliCodeImagePath;

    @ox
    @u51("Mobile")
    private String mobile;

    @ox
    @u51("MobileOrg")
    private String mobileOrg;

    @ox
    @u51("Name")
    private String name;

    @ox
    @u51("Password")
    private String password;

    @ox
    @u51("Phone")
    private String phone;

    @ox
    @u51("Reference")
    private String reference;

    @ox
    @u51("RegisteredDeviceID")
    private String registeredDeviceID;

    @ox
    @u51("RegistrationDate")
    private String registrationDate;

    @ox
    @u51("RegistrationTime")
    private String registrationTime;

    @ox
    @u51("ReqFrom")
    private String reqFrom;

    /**
     * Kept as a String, so leading zeros and any non-digit characters are stored exactly as given.
     */
    @ox
    @u51("SmartNumber")
    private String smartNumber;

    @ox
    @u51("StateCode")
    private String stateCode;

    @ox
    @u51("StateName")
    private String stateName;

    /**
     * No set of allowed status values is enforced in this class.
     */
    @ox
    @u51("Status")
    private String status;

    @ox
    @u51("Token")
    private String token;

    @ox
    @u51("Topic")
    private String topic;

    @ox
    @u51("Wallet")
    private String wallet;

    public String getAccountID() {
        return accountID;
    }

    public Object getActiveDateTime() {
        return activeDateTime;
    }

    public Object getActiveDescription() {
        return activeDescription;
    }

    public Object getActiveUsername() {
        return activeUsername;
    }

    public String getAddress() {
        return address;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getCertificateImagePath() {
        return certificateImagePath;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCode() {
        return code;
    }

    public String getCodeCreatedTime() {
        return codeCreatedTime;
    }

    public Object getCurrentAppVersion() {
        return currentAppVersion;
    }

    public String getDateDescription() {
        return dateDescription;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getFamily() {
        return family;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getFinished() {
        return finished;
    }

    public String getInstall() {
        return install;
    }

    public String getIsActiveORG() {
        return isActiveORG;
    }

    public String getIsActiveOperator() {
        return isActiveOperator;
    }

    public Object getLastPrivateNotifyID() {
        return lastPrivateNotifyID;
    }

    public Object getLastPublicNotifyID() {
        return lastPublicNotifyID;
    }

    public String getMelliCode() {
        return melliCode;
    }

    public String getMelliCodeImagePath() {
        return melliCodeImagePath;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileOrg() {
        return mobileOrg;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getReference() {
        return reference;
    }

    public String getRegisteredDeviceID() {
        return registeredDeviceID;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getRegistrationTime() {
        return registrationTime;
    }

    public String getReqFrom() {
        return reqFrom;
    }

    public String getSmartNumber() {
        return smartNumber;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getTopic() {
        return topic;
    }

    public String getWallet() {
        return wallet;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setActiveDateTime(Object activeDateTime) {
        this.activeDateTime = activeDateTime;
    }

    public void setActiveDescription(Object activeDescription) {
        this.activeDescription = activeDescription;
    }

    public void setActiveUsername(Object activeUsername) {
        this.activeUsername = activeUsername;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCertificateImagePath(String certificateImagePath) {
        this.certificateImagePath = certificateImagePath;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCodeCreatedTime(String codeCreatedTime) {
        this.codeCreatedTime = codeCreatedTime;
    }

    public void setCurrentAppVersion(Object currentAppVersion) {
        this.currentAppVersion = currentAppVersion;
    }

    public void setDateDescription(String dateDescription) {
        this.dateDescription = dateDescription;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public void setInstall(String install) {
        this.install = install;
    }

    public void setIsActiveORG(String isActiveORG) {
        this.isActiveORG = isActiveORG;
    }

    public void setIsActiveOperator(String isActiveOperator) {
        this.isActiveOperator = isActiveOperator;
    }

    public void setLastPrivateNotifyID(Object lastPrivateNotifyID) {
        this.lastPrivateNotifyID = lastPrivateNotifyID;
    }

    public void setLastPublicNotifyID(Object lastPublicNotifyID) {
        this.lastPublicNotifyID = lastPublicNotifyID;
    }

    public void setMelliCode(String melliCode) {
        this.melliCode = melliCode;
    }

    public void setMelliCodeImagePath(String melliCodeImagePath) {
        this.melliCodeImagePath = melliCodeImagePath;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileOrg(String mobileOrg) {
        this.mobileOrg = mobileOrg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setRegisteredDeviceID(String registeredDeviceID) {
        this.registeredDeviceID = registeredDeviceID;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setRegistrationTime(String registrationTime) {
        this.registrationTime = registrationTime;
    }

    public void setReqFrom(String reqFrom) {
        this.reqFrom = reqFrom;
    }

    public void setSmartNumber(String smartNumber) {
        this.smartNumber = smartNumber;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }


}
