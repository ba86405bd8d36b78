/*
 * Mirrors the JSON object returned for a smart number check: account, identity, contact, location,
 * registration, device, app version and wallet data. Gson fills each private field from the key
 * named in its @SerializedName, and plain getters and setters expose the fields with no checks.
 * Most values are typed String, while six are Object because their JSON type is left open. Since
 * every field also carries @Expose, a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation reads and writes all of them.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseCheckIsSmartNumber {


    @Expose
    @SerializedName("AccountID")
    private String accountID;

    /**
     * Typed Object, so Gson picks the Java type from the JSON value: a string becomes String, a
     * number Double, an object a map, an array a list, and null stays null.
     */
    @Expose
    @SerializedName("ActiveDateTime")
    private Object activeDateTime;

    /**
     * Object like the field above; callers must check the runtime type before casting what
     * getActiveDescription returns.
     */
    @Expose
    @SerializedName("ActiveDescription")
    private Object activeDescription;

    /**
     * Also Object; a JSON null or a missing key both leave it null.
     */
    @Expose
    @SerializedName("ActiveUsername")
    private Object activeUsername;

    @Expose
    @SerializedName("Address")
    private String address;

    @Expose
    @SerializedName("AppVersion")
    private String appVersion;

    /**
     * Kept as String even though it names a score; Gson's string adapter also accepts a JSON
     * number here and stores its text, so callers parse it themselves.
     */
    @Expose
    @SerializedName("AverageScore")
    private String averageScore;

    /**
     * Date and times such as BirthDate, CodeCreatedTime, RegistrationDate and RegistrationTime are
     * raw strings with no parsing or format check.
     */
    @Expose
    @SerializedName("BirthDate")
    private String birthDate;

    /**
     * Holds a path string only; nothing here loads or checks the image.
     */
    @Expose
    @SerializedName("CertificateImagePath")
    private String certificateImagePath;

    /**
     * City and state each come as a code and a name, kept as two unrelated strings with no check
     * that they match.
     */
    @Expose
    @SerializedName("CityCode")
    private String cityCode;

    @Expose
    @SerializedName("CityName")
    private String cityName;

    @Expose
    @SerializedName("Code")
    private String code;

    @Expose
    @SerializedName("CodeCreatedTime")
    private String codeCreatedTime;

    /**
     * AppVersion is a String but CurrentAppVersion is Object, so comparing them needs a conversion
     * first; a JSON number here arrives as Double.
     */
    @Expose
    @SerializedName("CurrentAppVersion")
    private Object currentAppVersion;

    @Expose
    @SerializedName("DateDescription")
    private String dateDescription;

    @Expose
    @SerializedName("Description")
    private String description;

    @Expose
    @SerializedName("DeviceToken")
    private String deviceToken;

    @Expose
    @SerializedName("Family")
    private String family;

    @Expose
    @SerializedName("FatherName")
    private String fatherName;

    /**
     * Finished and Install are flags carried as text, so tests must compare strings rather than
     * booleans.
     */
    @Expose
    @SerializedName("Finished")
    private String finished;

    @Expose
    @SerializedName("Install")
    private String install;

    /**
     * IsActiveORG and IsActiveOperator are also strings; a JSON true or false is stored as its
     * text by Gson's string adapter.
     */
    @Expose
    @SerializedName("IsActiveORG")
    private String isActiveORG;

    @Expose
    @SerializedName("IsActiveOperator")
    private String isActiveOperator;

    /**
     * Object, so a numeric id arrives as Double; converting to a whole number needs an explicit
     * cast, for example 15.0 becomes 15 via intValue().
     */
    @Expose
    @SerializedName("LastPrivateNotifyID")
    private Object lastPrivateNotifyID;

    /**
     * Same handling as LastPrivateNotifyID: Object typed, Double when the JSON gives a number.
     */
    @Expose
    @SerializedName("LastPublicNotifyID")
    private Object lastPublicNotifyID;

    @Expose
    @SerializedName("MelliCode")
    private String melliCode;

    @Expose
    @SerializedName("MelliCodeImagePath")
    private String melliCodeImagePath;

    /**
     * Mobile and MobileOrg are two separate numbers stored as strings, so leading zeros are kept
     * as sent.
     */
    @Expose
    @SerializedName("Mobile")
    private String mobile;

    @Expose
    @SerializedName("MobileOrg")
    private String mobileOrg;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Password")
    private String password;

    @Expose
    @SerializedName("Phone")
    private String phone;

    @Expose
    @SerializedName("Reference")
    private String reference;

    @Expose
    @SerializedName("RegisteredDeviceID")
    private String registeredDeviceID;

    @Expose
    @SerializedName("RegistrationDate")
    private String registrationDate;

    @Expose
    @SerializedName("RegistrationTime")
    private String registrationTime;

    /**
     * Plain string; no set of allowed values is enforced here.
     */
    @Expose
    @SerializedName("ReqFrom")
    private String reqFrom;

    @Expose
    @SerializedName("SmartNumber")
    private String smartNumber;

    @Expose
    @SerializedName("StateCode")
    private String stateCode;

    @Expose
    @SerializedName("StateName")
    private String stateName;

    /**
     * Status is text, so a numeric status such as 1 is stored as the string "1".
     */
    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Token")
    private String token;

    @Expose
    @SerializedName("Topic")
    private String topic;

    /**
     * Kept as text even when the JSON holds a number; arithmetic needs parsing first.
     */
    @Expose
    @SerializedName("Wallet")
    private String wallet;

    /**
     * Getters return the stored reference directly; each returns null when its key was absent from
     * the JSON.
     */
    public String getAccountID() {
        return accountID;
    }

    /**
     * Object getters need an instanceof check before a cast, since the runtime type follows the
     * JSON value.
     */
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

    /**
     * Setters assign without validation, and null is accepted; when serialized with Gson's
     * defaults, fields left null are omitted from the output.
     */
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

    /**
     * Any object may be set; on serialization Gson writes it using its runtime type.
     */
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

    /**
     * Accepts any object, so a caller can store an Integer here while deserialized values arrive
     * as Double.
     */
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
