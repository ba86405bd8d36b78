/*
 * Holds one driver record that Gson builds from a JSON object whose keys are the @SerializedName
 * values, and it is the type of the Response field in ResultGetInfoDriver. Gson writes the private
 * fields directly by reflection, so no setter runs while decoding, and a check added to a setter
 * would not apply to decoded data. The getters and setters only read and write their own field,
 * with no validation or conversion. A key missing from the JSON leaves its String field null and
 * its int field 0. The @Expose marks only matter to a Gson instance built to skip fields without
 * them, and every field here has one.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseInfoDriver {

    /**
     * The @SerializedName values start with a capital letter while the fields use camel case, so
     * neither name can be derived from the other. Rename a field and its @SerializedName value
     * separately.
     */
    @Expose
    @SerializedName("Address")
    private String address;
    /**
     * AppVersion and CurrentAppVersion are plain text, so ordering them is a string comparison
     * unless the caller parses them first.
     */
    @Expose
    @SerializedName("AppVersion")
    private String appVersion;
    /**
     * Date and time values such as this one, BirthDate, CodeCreatedTime and the registration
     * fields are held exactly as received; nothing here parses them or checks their format.
     */
    @Expose
    @SerializedName("AuthenticationDateTime")
    private String authenticationDateTime;
    @Expose
    @SerializedName("AuthenticationDescription")
    private String authenticationDescription;
    @Expose
    @SerializedName("AuthenticationOperator")
    private String authenticationOperator;
    /**
     * AverageScore is text even though its name suggests a number, so any arithmetic needs a parse
     * first, and a null or unparseable value fails at that parse rather than during decoding.
     */
    @Expose
    @SerializedName("AverageScore")
    private String averageScore;
    @Expose
    @SerializedName("BirthDate")
    private String birthDate;
    @Expose
    @SerializedName("CertificateImagePath")
    private String certificateImagePath;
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
    @Expose
    @SerializedName("CurrentAppVersion")
    private String currentAppVersion;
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
     * Finished, HasSmartCard and IsAuthentication are String fields, so they are tested by string
     * comparison. Gson's String adapter also accepts a JSON true or a number here and stores its
     * text, for example "true" or "1".
     */
    @Expose
    @SerializedName("Finished")
    private String finished;
    @Expose
    @SerializedName("HasSmartCard")
    private String hasSmartCard;
    @Expose
    @SerializedName("Install")
    private String install;
    /**
     * IsActiveORG and IsActiveOperator are primitive ints, unlike the flag-like fields kept as
     * text. A missing key leaves 0, which cannot be told apart from an explicit 0 in the JSON. A
     * quoted value such as "1" is accepted if it parses as an int, but other text makes decoding
     * throw.
     */
    @Expose
    @SerializedName("IsActiveORG")
    private int isActiveORG;
    @Expose
    @SerializedName("IsActiveOperator")
    private int isActiveOperator;
    @Expose
    @SerializedName("IsAuthentication")
    private String isAuthentication;
    /**
     * The notify IDs are text, so comparing two of them as strings puts "9" after "10"; parse them
     * first if numeric order is wanted.
     */
    @Expose
    @SerializedName("LastPrivateNotifyID")
    private String lastPrivateNotifyID;
    @Expose
    @SerializedName("LastPublicNotifyID")
    private String lastPublicNotifyID;
    @Expose
    @SerializedName("MelliCode")
    private String melliCode;
    /**
     * The field, getter and setter say MelliCode, but the @SerializedName value says MelliCard. A
     * search for either spelling alone misses the other.
     */
    @Expose
    @SerializedName("MelliCardImagePath")
    private String melliCodeImagePath;
    /**
     * Mobile, MobileOrg, Phone and MelliCode are text, so any leading zero in them is kept;
     * parsing one to a number, for example "0912" to 912, would drop it.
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
     * Wallet is text as well, so it must be parsed before arithmetic; in Java "100" + "50" gives
     * "10050", not 150.
     */
    @Expose
    @SerializedName("Wallet")
    private String wallet;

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
     * This setter, like every setter below, accepts and stores null. A Gson instance with default
     * settings omits null fields when it serializes, so a field set to null disappears from the
     * output JSON.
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

    /**
     * Any int is stored as given; no range is enforced here.
     */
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

    /**
     * A value set here is written back under the MelliCardImagePath key when Gson serializes this
     * object.
     */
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

    /**
     * This Status is the record's own text field and is separate from the Integer Status in
     * ResultGetInfoDriver, which wraps this object.
     */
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
