/*
 * Describes one offer that Gson decodes from a JSON object. It holds cost and fee amounts, codes
 * that tie it to an offer and a request, timestamps, and a nested list of Files entries. Gson
 * fills the fields by reflection through the snake_case keys, so the setters only matter for
 * objects built or edited in code. Each getter and setter reads or writes one field without
 * checks, and a key absent from the JSON leaves its field null.
 */
package ir.quatenex.dataobject;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One offer record. The @SerializedName values are snake_case while the fields are camelCase.
 * Every value is text, including ids, amounts and timestamps.
 */
public class ResultGetOffersForRequest {

    @Expose
    @SerializedName("check_vehicle")
    private String checkVehicle;
    /**
     * The company amounts are text, so adding them needs parsing first. In Java "1500" + "200"
     * gives "1500200", not 1700, and a null or non-numeric value only fails at that parse.
     */
    @Expose
    @SerializedName("company_cost")
    private String companyCost;
    @Expose
    @SerializedName("company_fee_delivery")
    private String companyFeeDelivery;
    @Expose
    @SerializedName("company_fee_request")
    private String companyFeeRequest;
    @Expose
    @SerializedName("company_freight")
    private String companyFreight;
    /**
     * Kept as text, so any leading zero in the code survives decoding.
     */
    @Expose
    @SerializedName("company_mellicode")
    private String companyMellicode;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Gson decodes each element of the files array into a Files object. The null initializer is
     * what remains when the key is missing, while an empty JSON array gives an empty list, so
     * callers must handle both cases before iterating.
     */
    @Expose
    @SerializedName("files")
    private List<Files> files = null;
    /**
     * The id is a String, so sorting ids as text puts "10" before "9".
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("offer_code")
    private String offerCode;
    @Expose
    @SerializedName("request_code")
    private String requestCode;
    @Expose
    @SerializedName("set_barnameh")
    private String setBarnameh;
    @Expose
    @SerializedName("status_offer")
    private String statusOffer;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;
    @Expose
    @SerializedName("user_id")
    private String userId;

    public String getCheckVehicle() {
        return checkVehicle;
    }

    public String getCompanyCost() {
        return companyCost;
    }

    public String getCompanyFeeDelivery() {
        return companyFeeDelivery;
    }

    public String getCompanyFeeRequest() {
        return companyFeeRequest;
    }

    public String getCompanyFreight() {
        return companyFreight;
    }

    public String getCompanyMellicode() {
        return companyMellicode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public List<Files> getFiles() {
        return files;
    }

    public String getId() {
        return id;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public String getRequestCode() {
        return requestCode;
    }

    public String getSetBarnameh() {
        return setBarnameh;
    }

    public String getStatusOffer() {
        return statusOffer;
    }

    /**
     * The declared return type is Object, while the field and setUpdatedAt use String. A caller
     * needing the text must cast the result or call toString, and the getter returns null when the
     * key was absent.
     */
    public Object getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setCheckVehicle(String checkVehicle) {
        this.checkVehicle = checkVehicle;
    }

    public void setCompanyCost(String companyCost) {
        this.companyCost = companyCost;
    }

    public void setCompanyFeeDelivery(String companyFeeDelivery) {
        this.companyFeeDelivery = companyFeeDelivery;
    }

    public void setCompanyFeeRequest(String companyFeeRequest) {
        this.companyFeeRequest = companyFeeRequest;
    }

    public void setCompanyFreight(String companyFreight) {
        this.companyFreight = companyFreight;
    }

    public void setCompanyMellicode(String companyMellicode) {
        this.companyMellicode = companyMellicode;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * object and in any JSON it is serialized to.
     */
    public void setFiles(List<Files> files) {
        this.files = files;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public void setSetBarnameh(String setBarnameh) {
        this.setBarnameh = setBarnameh;
    }

    public void setStatusOffer(String statusOffer) {
        this.statusOffer = statusOffer;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
