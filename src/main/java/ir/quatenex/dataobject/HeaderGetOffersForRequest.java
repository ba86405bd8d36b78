/*
 * Holds the five string values of a get-offers request, each Gson-annotated so it maps to a JSON
 * key spelled exactly like the field.
 */
package ir.quatenex.dataobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HeaderGetOffersForRequest {

    @Expose
    @SerializedName("DriverMelliCode1")
    private String DriverMelliCode1;
    @Expose
    @SerializedName("RequestID")
    private String RequestID;
    @Expose
    @SerializedName("Token")
    private String Token;
    @Expose
    @SerializedName("TokenPass")
    private String TokenPass;
    @Expose
    @SerializedName("TokenUser")
    private String TokenUser;

    public String getDriverMelliCode1() {
        return DriverMelliCode1;
    }

    public String getRequestID() {
        return RequestID;
    }

    public String getToken() {
        return Token;
    }

    public String getTokenPass() {
        return TokenPass;
    }

    public String getTokenUser() {
        return TokenUser;
    }

    public void setDriverMelliCode1(String driverMelliCode1) {
        DriverMelliCode1 = driverMelliCode1;
    }

    public void setRequestID(String requestID) {
        RequestID = requestID;
    }

    public void setToken(String token) {
        Token = token;
    }

    public void setTokenPass(String tokenPass) {
        TokenPass = tokenPass;
    }

    public void setTokenUser(String tokenUser) {
        TokenUser = tokenUser;
    }
}
