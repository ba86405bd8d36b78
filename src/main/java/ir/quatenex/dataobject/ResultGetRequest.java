/*
 * Holds one request record that Gson parses from JSON. Each field is filled from the key named in
 * its @SerializedName and read or replaced through a plain getter and setter. Each method touches
 * only its own field, so there is no shared state and no required call order. A key missing from
 * the JSON leaves its field null, because no field has an initializer. Most values are kept as
 * String. freight and goodsCost are Long, is_canceled is Integer, files is a list of Files, and
 * updatedAt, filePath1 and filePath2 are Object.
 */
package ir.quatenex.dataobject;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultGetRequest {
    /**
     * The JSON key comes from the annotation, not the field name, so renaming a field leaves
     * parsing unchanged, while editing the quoted key changes which JSON member fills it. Gson's
     * String handling also takes JSON numbers and booleans as text, so an id sent as 42 arrives
     * here as "42".
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    /**
     * Held as text, so a JSON true becomes "true" and a 1 becomes "1". Any test of this value must
     * compare strings rather than booleans.
     */
    @SerializedName("needs_physical_barnameh")
    @Expose
    private String needsPhysicalBarnameh;
    /**
     * Kept as the raw text received; nothing in this class checks it against a set of allowed
     * values.
     */
    @SerializedName("status_request")
    @Expose
    private String statusRequest;
    @SerializedName("vehicle_type_id")
    @Expose
    private String vehicleTypeId;
    @SerializedName("vehicle_type_name")
    @Expose
    private String vehicleTypeName;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A JSON number or a numeric string such as "250000" both parse into this Long. A non-numeric
     * value like "abc" makes Gson throw JsonSyntaxException for the whole record. An absent key
     * leaves null, so unboxing into a long needs a null check first.
     */
    @SerializedName("freight")
    @Expose
    private Long freight;
    @SerializedName("goods_id")
    @Expose
    private String goodsId;
    /**
     * Same parsing rules as freight: numeric text or a number is accepted, other text fails the
     * whole parse, and a missing key gives null.
     */
    @SerializedName("goods_cost")
    @Expose
    private Long goodsCost;
    /**
     * Unlike freight and goodsCost, the count and the weight stay strings, so a value like "12.5"
     * is kept verbatim and never parsed here.
     */
    @SerializedName("goods_count")
    @Expose
    private String goodsCount;
    @SerializedName("goods_name")
    @Expose
    private String goodsName;
    @SerializedName("goods_description")
    @Expose
    private String goodsDescription;
    @SerializedName("goods_weight")
    @Expose
    private String goodsWeight;
    @SerializedName("packing_id")
    @Expose
    private String packingId;
    @SerializedName("packing_name")
    @Expose
    private String packingName;
    /**
     * The timestamp is stored as the raw string, with no date parsing or time-zone handling.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Typed as Object, so Gson picks the runtime type from the JSON: a string gives a String, a
     * number a Double, an object a Map, an array a List, and null stays null. Callers must check
     * the type before casting.
     */
    @SerializedName("updated_at")
    @Expose
    private Object updatedAt;
    @SerializedName("sender_name")
    @Expose
    private String senderName;
    /**
     * Codes are strings, so "05" keeps its leading zero, but if the JSON sends the number 5 it
     * becomes "5".
     */
    @SerializedName("sender_statecode")
    @Expose
    private String senderStatecode;
    @SerializedName("sender_statename")
    @Expose
    private String senderStatename;
    @SerializedName("sender_citycode")
    @Expose
    private String senderCitycode;
    @SerializedName("sender_cityname")
    @Expose
    private String senderCityname;
    @SerializedName("sender_mobile")
    @Expose
    private String senderMobile;
    @SerializedName("sender_mellicode")
    @Expose
    private String senderMellicode;
    @SerializedName("sender_address")
    @Expose
    private String senderAddress;
    @SerializedName("sender_postalcode")
    @Expose
    private String senderPostalcode;
    /**
     * The receiver fields mirror the sender fields one for one, with the same names after the
     * prefix and the same String types.
     */
    @SerializedName("receiver_name")
    @Expose
    private String receiverName;
    @SerializedName("receiver_statecode")
    @Expose
    private String receiverStatecode;
    @SerializedName("receiver_statename")
    @Expose
    private String receiverStatename;
    @SerializedName("receiver_citycode")
    @Expose
    private String receiverCitycode;
    @SerializedName("receiver_cityname")
    @Expose
    private String receiverCityname;
    @SerializedName("receiver_mobile")
    @Expose
    private String receiverMobile;
    @SerializedName("receiver_mellicode")
    @Expose
    private String receiverMellicode;
    @SerializedName("receiver_address")
    @Expose
    private String receiverAddress;
    @SerializedName("receiver_postalcode")
    @Expose
    private String receiverPostalcode;
    /**
     * Kept as text like the other ids, so an id sent as a number is turned into its string form.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("smart_number")
    @Expose
    private String smartNumber;
    @SerializedName("plaque")
    @Expose
    private String plaque;
    @SerializedName("plaque_serial")
    @Expose
    private String plaqueSerial;
    @SerializedName("barnameh_number")
    @Expose
    private String barnamehNumber;
    @SerializedName("barnameh_serial")
    @Expose
    private String barnamehSerial;
    /**
     * The two driver slots, suffixed 1 and 2, are flat fields rather than a list. Only the first
     * slot has an id field, driver_id1.
     */
    @SerializedName("driver_fname1")
    @Expose
    private String driverFname1;
    @SerializedName("driver_lname1")
    @Expose
    private String driverLname1;
    @SerializedName("driver_mobile1")
    @Expose
    private String driverMobile1;
    @SerializedName("driver_mellicode1")
    @Expose
    private String driverMellicode1;
    @SerializedName("driver_fname2")
    @Expose
    private String driverFname2;
    @SerializedName("driver_lname2")
    @Expose
    private String driverLname2;
    @SerializedName("driver_mobile2")
    @Expose
    private String driverMobile2;
    @SerializedName("driver_mellicode2")
    @Expose
    private String driverMellicode2;
    /**
     * Object like updatedAt, so the runtime type depends on the JSON value: a String, Double, Map
     * or List, or null.
     */
    @SerializedName("file_path1")
    @Expose
    private Object filePath1;
    @SerializedName("file_path2")
    @Expose
    private Object filePath2;
    /**
     * Gson builds a List of Files for a JSON array here. An empty array gives an empty list, while
     * a missing key gives null rather than an empty list.
     */
    @SerializedName("files")
    @Expose
    private List<Files> files;
    @SerializedName("driver_id1")
    @Expose
    private String driverId1;

    /**
     * A JSON number like 1 parses into this Integer, but a fractional value such as 1.5 or
     * non-numeric text makes the parse fail. An absent key leaves null, which is distinct from 0.
     */
    @SerializedName("is_canceled")
    @Expose
    private Integer is_canceled;
    /**
     * The field keeps the underscore spelling, and its accessors follow it as getRequest_code and
     * setRequest_code.
     */
    @SerializedName("request_code")
    @Expose
    private String request_code;

    /**
     * Getters return the stored value as is, with no default or conversion, so any of them can
     * return null.
     */
    public String getId() {
        return id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getNeedsPhysicalBarnameh() {
        return needsPhysicalBarnameh;
    }

    public String getStatusRequest() {
        return statusRequest;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the boxed Long, which is null when the key was absent, so unboxing it directly can
     * throw NullPointerException.
     */
    public Long getFreight() {
        return freight;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public Long getGoodsCost() {
        return goodsCost;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDescription() {
        return goodsDescription;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public String getPackingId() {
        return packingId;
    }

    public String getPackingName() {
        return packingName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * Returns whatever Gson built for the key, so the caller sees a String, Double, Map, List or
     * null.
     */
    public Object getUpdatedAt() {
        return updatedAt;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderStatecode() {
        return senderStatecode;
    }

    public String getSenderStatename() {
        return senderStatename;
    }

    public String getSenderCitycode() {
        return senderCitycode;
    }

    public String getSenderCityname() {
        return senderCityname;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public String getSenderMellicode() {
        return senderMellicode;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public String getSenderPostalcode() {
        return senderPostalcode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverStatecode() {
        return receiverStatecode;
    }

    public String getReceiverStatename() {
        return receiverStatename;
    }

    public String getReceiverCitycode() {
        return receiverCitycode;
    }

    public String getReceiverCityname() {
        return receiverCityname;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverMellicode() {
        return receiverMellicode;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverPostalcode() {
        return receiverPostalcode;
    }

    public String getUserId() {
        return userId;
    }

    public String getSmartNumber() {
        return smartNumber;
    }

    public String getPlaque() {
        return plaque;
    }

    public String getPlaqueSerial() {
        return plaqueSerial;
    }

    public String getBarnamehNumber() {
        return barnamehNumber;
    }

    public String getBarnamehSerial() {
        return barnamehSerial;
    }

    public String getDriverFname1() {
        return driverFname1;
    }

    public String getDriverLname1() {
        return driverLname1;
    }

    public String getDriverMobile1() {
        return driverMobile1;
    }

    public String getDriverMellicode1() {
        return driverMellicode1;
    }

    public String getDriverFname2() {
        return driverFname2;
    }

    public String getDriverLname2() {
        return driverLname2;
    }

    public String getDriverMobile2() {
        return driverMobile2;
    }

    public String getDriverMellicode2() {
        return driverMellicode2;
    }

    public Object getFilePath1() {
        return filePath1;
    }

    public Object getFilePath2() {
        return filePath2;
    }

    /**
     * Returns the same list instance this object holds, so additions or removals made by the
     * caller show up here too.
     */
    public List<Files> getFiles() {
        return files;
    }

    public String getDriverId1() {
        return driverId1;
    }

    /**
     * Returns null, not 0, when the key was absent, so comparing it with == 0 after unboxing can
     * throw.
     */
    public Integer getIs_canceled() {
        return is_canceled;
    }

    public String getRequest_code() {
        return request_code;
    }

    /**
     * Setters overwrite their field with no validation and accept null. With Gson's default
     * settings, a null field is left out when serialised.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setNeedsPhysicalBarnameh(String needsPhysicalBarnameh) {
        this.needsPhysicalBarnameh = needsPhysicalBarnameh;
    }

    public void setStatusRequest(String statusRequest) {
        this.statusRequest = statusRequest;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Accepts null, which clears the value. Any Long is stored unchanged, including a negative
     * one.
     */
    public void setFreight(Long freight) {
        this.freight = freight;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsCost(Long goodsCost) {
        this.goodsCost = goodsCost;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsDescription(String goodsDescription) {
        this.goodsDescription = goodsDescription;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public void setPackingId(String packingId) {
        this.packingId = packingId;
    }

    public void setPackingName(String packingName) {
        this.packingName = packingName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Accepts any object. When serialised, Gson writes it according to its runtime type.
     */
    public void setUpdatedAt(Object updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderStatecode(String senderStatecode) {
        this.senderStatecode = senderStatecode;
    }

    public void setSenderStatename(String senderStatename) {
        this.senderStatename = senderStatename;
    }

    public void setSenderCitycode(String senderCitycode) {
        this.senderCitycode = senderCitycode;
    }

    public void setSenderCityname(String senderCityname) {
        this.senderCityname = senderCityname;
    }

    public void setSenderMobile(String senderMobile) {
        this.senderMobile = senderMobile;
    }

    public void setSenderMellicode(String senderMellicode) {
        this.senderMellicode = senderMellicode;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public void setSenderPostalcode(String senderPostalcode) {
        this.senderPostalcode = senderPostalcode;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReceiverStatecode(String receiverStatecode) {
        this.receiverStatecode = receiverStatecode;
    }

    public void setReceiverStatename(String receiverStatename) {
        this.receiverStatename = receiverStatename;
    }

    public void setReceiverCitycode(String receiverCitycode) {
        this.receiverCitycode = receiverCitycode;
    }

    public void setReceiverCityname(String receiverCityname) {
        this.receiverCityname = receiverCityname;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverMellicode(String receiverMellicode) {
        this.receiverMellicode = receiverMellicode;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverPostalcode(String receiverPostalcode) {
        this.receiverPostalcode = receiverPostalcode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSmartNumber(String smartNumber) {
        this.smartNumber = smartNumber;
    }

    public void setPlaque(String plaque) {
        this.plaque = plaque;
    }

    public void setPlaqueSerial(String plaqueSerial) {
        this.plaqueSerial = plaqueSerial;
    }

    public void setBarnamehNumber(String barnamehNumber) {
        this.barnamehNumber = barnamehNumber;
    }

    public void setBarnamehSerial(String barnamehSerial) {
        this.barnamehSerial = barnamehSerial;
    }

    public void setDriverFname1(String driverFname1) {
        this.driverFname1 = driverFname1;
    }

    public void setDriverLname1(String driverLname1) {
        this.driverLname1 = driverLname1;
    }

    public void setDriverMobile1(String driverMobile1) {
        this.driverMobile1 = driverMobile1;
    }

    public void setDriverMellicode1(String driverMellicode1) {
        this.driverMellicode1 = driverMellicode1;
    }

    public void setDriverFname2(String driverFname2) {
        this.driverFname2 = driverFname2;
    }

    public void setDriverLname2(String driverLname2) {
        this.driverLname2 = driverLname2;
    }

    public void setDriverMobile2(String driverMobile2) {
        this.driverMobile2 = driverMobile2;
    }

    public void setDriverMellicode2(String driverMellicode2) {
        this.driverMellicode2 = driverMellicode2;
    }

    public void setFilePath1(Object filePath1) {
        this.filePath1 = filePath1;
    }

    public void setFilePath2(Object filePath2) {
        this.filePath2 = filePath2;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list by the caller also
     * change this object.
     */
    public void setFiles(List<Files> files) {
        this.files = files;
    }

    public void setDriverId1(String driverId1) {
        this.driverId1 = driverId1;
    }

    /**
     * Stores any Integer, including null, without checking its range.
     */
    public void setIs_canceled(Integer is_canceled) {
        this.is_canceled = is_canceled;
    }

    /**
     * Overwrites the code with no format check; null is accepted.
     */
    public void setRequest_code(String request_code) {
        this.request_code = request_code;
    }
}
