/*
 * Carries the values of an offer request as a mutable bean: a request id, two prices, a
 * vehicle-check value, an identity code and three token strings, each with a plain getter and
 * setter and no checks.
 */
package ir.quatenex.dataobject;

public class HeaderAddOffer {

    /**
     * CheckVehicle and RequestID are boxed Integers, so they stay null until set.
     */
    private Integer CheckVehicle;
    private String MelliCode;
    /**
     * Both prices are Strings, so no numeric parsing or AppState formatting happens here; callers
     * supply the final text.
     */
    private String PriceDelivery;
    private String PriceRequest;
    private Integer RequestID;
    private String Token;
    private String TokenPass;
    private String TokenUser;

    public Integer getCheckVehicle() {
        return CheckVehicle;
    }

    public String getMelliCode() {
        return MelliCode;
    }

    public String getPriceDelivery() {
        return PriceDelivery;
    }

    public String getPriceRequest() {
        return PriceRequest;
    }

    public Integer getRequestID() {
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

    public void setCheckVehicle(Integer checkVehicle) {
        CheckVehicle = checkVehicle;
    }

    public void setMelliCode(String melliCode) {
        MelliCode = melliCode;
    }

    public void setPriceDelivery(String priceDelivery) {
        PriceDelivery = priceDelivery;
    }

    public void setPriceRequest(String priceRequest) {
        PriceRequest = priceRequest;
    }

    public void setRequestID(Integer requestID) {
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
