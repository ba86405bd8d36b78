package ir.quatenex.dataobject;

import unnamed.Exposed;
import unnamed.JsonKey;

public class HeaderGetOffersForRequest {

    @Exposed
    @JsonKey("DriverMelliCode1")
    private String DriverMelliCode1;
    @Exposed
    @JsonKey("RequestID")
    private String RequestID;
    @Exposed
    @JsonKey("Token")
    private String Token;
    @Exposed
    @JsonKey("TokenPass")
    private String TokenPass;
    @Exposed
    @JsonKey("TokenUser")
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
