/*
 * Holds the driver's profile as Gson reads it from JSON. Each field takes the value of the key in
 * its SerializedName, and the class has only getters, so an instance is filled by deserialization
 * and then only read.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The driver's profile in the Info object of the checkUpdate/getMyInfo reply (and of the "register" extra).
 */
public class InfoUpdate {

    /**
     * Each String field stays null when its key is absent from the reply, so a caller that shows
     * it needs a null check.
     */
    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("Family")
    @Expose
    private String family;

    @SerializedName("FatherName")
    @Expose
    private String fatherName;

    @SerializedName("MelliCode")
    @Expose
    private String melliCode;

    @SerializedName("Mobile")
    @Expose
    private String mobile;

    @SerializedName("Phone")
    @Expose
    private String phone;

    @SerializedName("Address")
    @Expose
    private String address;

    @SerializedName("StateName")
    @Expose
    private String stateName;

    /**
     * A missing or null StateCode leaves 0, because Gson does not set a primitive int from null; a
     * quoted number such as "12" still parses.
     */
    @SerializedName("StateCode")
    @Expose
    private int stateCode;

    @SerializedName("CityName")
    @Expose
    private String cityName;

    /**
     * The same rule as StateCode applies: this is 0 when the key is absent.
     */
    @SerializedName("CityCode")
    @Expose
    private int cityCode;

    @SerializedName("Token")
    @Expose
    private String token;

    @SerializedName("Image")
    @Expose
    private String image;

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMelliCode() {
        return melliCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getStateName() {
        return stateName;
    }

    public int getStateCode() {
        return stateCode;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCityCode() {
        return cityCode;
    }

    public String getToken() {
        return token;
    }

    public String getImage() {
        return image;
    }
}
