package ir.quatenex.dataobject;

import unnamed.ox;
import unnamed.u51;

/**
 * Holds one driver record. Every field is a String except the two IsActive flags. Numbers, dates
 * and yes/no values therefore arrive as text, and callers must parse or compare them as text. An
 * unset String field stays null.
 */
public class ResponseInfoDriver {

    /**
     * The u51 values start with a capital letter while the fields use camel case, so neither name
     * can be derived from the other. Rename a field and its u51 value separately.
     */
    @ox
    @u51("Address")
    private String address;
    @ox
    @u51("AppVersion")
    private String appVersion;
    @ox
    @u51("AuthenticationDateTime")
    private String authenticationDateTime;
    @ox
    @u51("AuthenticationDescription")
    private String authenticationDescription;
    @ox
    @u51("AuthenticationOperator")
    private String authenticationOperator;
    /**
     * Held as text, not a number. An empty or non-numeric value will fail a numeric parse, so
     * callers that parse it must handle that failure.
     */
    @ox
    @u51("AverageScore")
    private String averageScore;
    /**
     * A date held as a String in no format fixed here. Parse it before ordering or comparing
     * dates.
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
    @ox
    @u51("CurrentAppVersion")
    private String currentAppVersion;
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
     * A flag stored as text, not boolean. Test it with String equals, and treat null as absent
     * rather than false.
     */
    @ox
    @u51("Finished")
    private String finished;
    /**
     * Text flag, same rule as Finished: compare with equals and handle null separately.
     */
    @ox
    @u51("HasSmartCard")
    private String hasSmartCard;
    @ox
    @u51("Install")
    private String install;
    /**
     * A primitive int, unlike the text flags. An absent value reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    @ox
    @u51("IsActiveORG")
    private int isActiveORG;
    /**
     * Same rule as IsActiveORG: unset reads as 0, never null.
     */
    @ox
    @u51("IsActiveOperator")
    private int isActiveOperator;
    /**
     * Text flag, same rule as Finished.
     */
    @ox
    @u51("IsAuthentication")
    private String isAuthentication;
    /**
     * Ids are held as text. Ordering them as Strings is lexical, so "9" sorts after "10".
     */
    @ox
    @u51("LastPrivateNotifyID")
    private String lastPrivateNotifyID;
    @ox
    @u51("LastPublicNotifyID")
    private String lastPublicNotifyID;
    @ox
    @u51("MelliCode")
    private String melliCode;
    /**
     * The field, getter and setter say MelliCode, but the u51 value says MelliCard. A search for
     * either spelling alone misses the other.
     */
    @ox
    @u51("MelliCardImagePath")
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
    /**
     * Date and time are two separate strings. Either may be null on its own, and joining them is
     * left to callers.
     */
    @ox
    @u51("RegistrationDate")
    private String registrationDate;
    @ox
    @u51("RegistrationTime")
    private String registrationTime;
    @ox
    @u51("ReqFrom")
    private String reqFrom;
    @ox
    @u51("SmartNumber")
    private String smartNumber;
    @ox
    @u51("StateCode")
    private String stateCode;
    @ox
    @u51("StateName")
    private String stateName;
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

    /**
     * Getters return the stored field as is, which may be null for every String field.
     */
    public String getAddress() {
        return address;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAuthenticationDateTime() {
        return authenticationDateTime;
    }

    public String getAuthenticationDescription() {
        return authenticationDescription;
    }

    public String getAuthenticationOperator() {
        return authenticationOperator;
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

    public String getCurrentAppVersion() {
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

    public String getHasSmartCard() {
        return hasSmartCard;
    }

    public String getInstall() {
        return install;
    }

    public int getIsActiveORG() {
        return isActiveORG;
    }

    public int getIsActiveOperator() {
        return isActiveOperator;
    }

    public String getIsAuthentication() {
        return isAuthentication;
    }

    public String getLastPrivateNotifyID() {
        return lastPrivateNotifyID;
    }

    public String getLastPublicNotifyID() {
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

    /**
     * Setters store the argument as given, including null or empty, with no checks.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAuthenticationDateTime(String authenticationDateTime) {
        this.authenticationDateTime = authenticationDateTime;
    }

    public void setAuthenticationDescription(String authenticationDescription) {
        this.authenticationDescription = authenticationDescription;
    }

    public void setAuthenticationOperator(String authenticationOperator) {
        this.authenticationOperator = authenticationOperator;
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

    public void setCurrentAppVersion(String currentAppVersion) {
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

    public void setHasSmartCard(String hasSmartCard) {
        this.hasSmartCard = hasSmartCard;
    }

    public void setInstall(String install) {
        this.install = install;
    }

    public void setIsActiveORG(int isActiveORG) {
        this.isActiveORG = isActiveORG;
    }

    public void setIsActiveOperator(int isActiveOperator) {
        this.isActiveOperator = isActiveOperator;
    }

    public void setIsAuthentication(String isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public void setLastPrivateNotifyID(String lastPrivateNotifyID) {
        this.lastPrivateNotifyID = lastPrivateNotifyID;
    }

    public void setLastPublicNotifyID(String lastPublicNotifyID) {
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
