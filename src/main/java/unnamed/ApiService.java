/*
 * Declares the driver server's endpoints as Retrofit calls. Each method returns a Call that sends
 * nothing until a caller runs execute or enqueue, as OtpActivity enqueues checkOtp and handles the
 * JsonObject in its callback. Paths have no leading slash, so they resolve under the client's base
 * path. Most calls name the app by username and token and the driver by Mobile and DeviceToken.
 * The request listing and reserving calls use username, password, apiKey and clientId instead, and
 * acceptOffer uses its own four client keys. AppState.getDeviceToken returns the Token from
 * checkOtp's reply, which OtpActivity saved under "token".
 */
package unnamed;

import com.google.gson.JsonObject;

import java.util.List;

import ir.quatenex.dataobject.CheckUpdateResult;
import ir.quatenex.dataobject.GetCompanyOfFreeGoods;
import ir.quatenex.dataobject.HeaderGetOffersForRequest;
import ir.quatenex.dataobject.HeaderReserve;
import ir.quatenex.dataobject.InsertGoodsComment;
import ir.quatenex.dataobject.ResultEmpty;
import ir.quatenex.dataobject.ResultGetInfoDriver;
import ir.quatenex.dataobject.ResultGetOffersForRequest;
import ir.quatenex.dataobject.ResultGetOtpDriver;
import ir.quatenex.dataobject.ResultGetRequest;
import ir.quatenex.dataobject.ResultReserve;
import ir.quatenex.dataobject.ResultReserved;
import ir.quatenex.dataobject.UnActiveMyDriver;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The driver API as Retrofit calls (RetrofitClient.getClient(), whose base is AppConfig.apiBaseUrl,
 * ".../apiDriver/").
 */
public interface ApiService {

    /** Sends a one-time code to the mobile by SMS. */
    @FormUrlEncoded
    @POST("sendOtp")
    Call<ResultEmpty> sendOtp(@Field("username") String username, @Field("token") String token,
                              @Field("Mobile") String mobile);

    /** Checks the code sent to the mobile: {Status: 200, Token, Mobile} or {Status: 403}. */
    @FormUrlEncoded
    @POST("checkOtp")
    Call<JsonObject> checkOtp(@Field("username") String username, @Field("token") String token,
                              @Field("Mobile") String mobile, @Field("Code") String code);

    /**
     * Both identity values are Strings passed by position. This method takes DeviceToken before
     * Mobile, while getInfoDriver, which has the same reply type, takes Mobile first, so swapping
     * them compiles but sends each value under the other's field name. A null argument is left out
     * of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("getDriverInfo")
    Call<ResultGetInfoDriver> getDriverInfo(@Field("username") String username, @Field("token") String token,
                                            @Field("DeviceToken") String deviceToken, @Field("Mobile") String mobile);

    /**
     * Answers with CheckUpdateResult, whose Info object is read as InfoUpdate. Besides the four
     * identity values, it reports the app's Version and OS as plain strings, and each is sent only
     * when it is not null.
     */
    @FormUrlEncoded
    @POST("getMyInfo")
    Call<CheckUpdateResult> getMyInfo(@Field("username") String username, @Field("token") String token,
                                      @Field("DeviceToken") String deviceToken, @Field("Mobile") String mobile,
                                      @Field("Version") String version, @Field("OS") String os);

    /**
     * Takes the same four values in the same order as getDriverInfo. The parsed UnActiveMyDriver
     * holds only an Integer Status, which stays null when the key is missing, so comparing it to
     * an int by unboxing would throw. An HTTP error leaves body() null altogether.
     */
    @FormUrlEncoded
    @POST("unActiveMyDriver")
    Call<UnActiveMyDriver> unActiveMyDriver(@Field("username") String username, @Field("token") String token,
                                            @Field("DeviceToken") String deviceToken, @Field("Mobile") String mobile);

    /** The open waybill requests (no driver yet, not cancelled). */
    // Waybill requests (RequestFragment, RequestListAdapter, RequestDetailsDialog, OfferAdapter,
    // OrderFormFragment, SendPhoto). The driver is known by DriverId (RegisteredDeviceID) and DeviceToken.

    /** The open requests: none taken by a driver, none cancelled. */
    @FormUrlEncoded
    @POST("getRequests")
    Call<List<ResultGetRequest>> getRequests(@Field("username") String username, @Field("password") String password,
                                             @Field("apiKey") String apiKey, @Field("clientId") String clientId,
                                             @Field("userId") String driverId, @Field("DeviceToken") String deviceToken);

    /**
     * Sends the same four form fields and gets the same reply type as getDriverInfo, but Mobile
     * comes before DeviceToken in the parameter list, so callers must follow this order. The
     * server reads the values by field name, not by position.
     */
    @FormUrlEncoded
    @POST("getInfoDriver")
    Call<ResultGetInfoDriver> getInfoDriver(@Field("username") String username, @Field("token") String token,
                                            @Field("Mobile") String mobile, @Field("DeviceToken") String deviceToken);

    /** The identity form with the national card and licence photos. */
    @Multipart
    @POST("registerDriver")
    Call<ResultGetOtpDriver> registerDriver(@Part("username") RequestBody username, @Part("token") RequestBody token,
                                            @Part("DeviceToken") RequestBody deviceToken, @Part("Mobile") RequestBody mobile,
                                            @Part("MelliCode") RequestBody melliCode, @Part("Name") RequestBody name,
                                            @Part("Family") RequestBody family, @Part("StateCode") RequestBody stateCode,
                                            @Part("StateName") RequestBody stateName, @Part("CityCode") RequestBody cityCode,
                                            @Part("CityName") RequestBody cityName, @Part("FatherName") RequestBody fatherName,
                                            @Part("BirthDate") RequestBody birthDate, @Part("Phone") RequestBody phone,
                                            @Part("Address") RequestBody address, @Part MultipartBody.Part melliCardImage,
                                            @Part MultipartBody.Part certificateImage);

    /** A page of free goods that match the search's filters. */
    @GET("getFreeGoods")
    Call<ResultReserved> getFreeGoods(@Query("username") String username, @Query("token") String token,
                                      @Query("DeviceToken") String deviceToken, @Query("DriverID") String driverId,
                                      @Query("Offset") int offset, @Query("Max") int max, @Query("GetCount") boolean getCount,
                                      @Query("StateCode") String stateCode, @Query("StateName") String stateName,
                                      @Query("TargetStateName") String targetStateName,
                                      @Query("TargetStateCode") String targetStateCode,
                                      @Query("LoadingDate") String loadingDate, @Query("VehicleType") String vehicleType,
                                      @Query("LoaderType") String loaderType, @Query("Description") String description,
                                      @Query("MaxWeight") String maxWeight, @Query("MinWeight") String minWeight);

    /**
     * Pages the driver's reserved goods. Offset and Max are primitive ints, so both are always in
     * the query, unlike the String values, which Retrofit omits when null and URL-encodes
     * otherwise. The driver is named by Mobile here, where getFreeGoods names it by DriverID, yet
     * both return ResultReserved, so one list parser serves either reply.
     */
    @GET("getReservedGoods")
    Call<ResultReserved> getReservedGoods(@Query("username") String username, @Query("token") String token,
                                          @Query("Mobile") String mobile, @Query("DeviceToken") String deviceToken,
                                          @Query("Offset") int offset, @Query("Max") int max);

    /**
     * Has the same parameters and reply type as getReservedGoods and differs only in its path. The
     * same paging by Offset and Max applies, so a caller that switches between the two lists can
     * keep one callback.
     */
    @GET("getCompletedGoods")
    Call<ResultReserved> getCompletedGoods(@Query("username") String username, @Query("token") String token,
                                           @Query("Mobile") String mobile, @Query("DeviceToken") String deviceToken,
                                           @Query("Offset") int offset, @Query("Max") int max);

    /**
     * Has no separate identity or credential parameters, so whatever the server needs must travel
     * inside HeaderReserve, which the client's converter writes whole as the request body. The
     * method carries no FormUrlEncoded, because form fields and a Body cannot be mixed.
     */
    @POST("reserveFreeGood")
    Call<ResultReserve> reserveFreeGood(@Body HeaderReserve reserve);

    /**
     * ApiResponse reads no fields, so the outcome comes from Response.isSuccessful(). Retrofit
     * delivers a 4xx or 5xx answer to onResponse and keeps onFailure for network or conversion
     * errors. The ID goes as a plain string field.
     */
    @FormUrlEncoded
    @POST("cancelReserve")
    Call<ApiResponse> cancelReserve(@Field("username") String username, @Field("token") String token,
                                    @Field("Mobile") String mobile, @Field("DeviceToken") String deviceToken,
                                    @Field("ID") String id);

    /**
     * Looks up the company behind one free good by its FreeGoodCode string and parses the reply
     * into GetCompanyOfFreeGoods. A null code sends no FreeGoodCode field at all.
     */
    @FormUrlEncoded
    @POST("getCompanyOfFreeGoods")
    Call<GetCompanyOfFreeGoods> getCompanyOfFreeGoods(@Field("username") String username, @Field("token") String token,
                                                      @Field("Mobile") String mobile,
                                                      @Field("DeviceToken") String deviceToken,
                                                      @Field("FreeGoodCode") String freeGoodCode);

    /**
     * Rate is a boxed Integer, so a null rate is left out of the form instead of failing, while a
     * rate such as 4 goes as Rate=4. Comment is form-encoded as UTF-8, which carries Persian text
     * unchanged. Type and GoodID are both Strings, so passing them in the wrong order still
     * compiles.
     */
    @FormUrlEncoded
    @POST("insertGoodsComment")
    Call<InsertGoodsComment> insertGoodsComment(@Field("username") String username, @Field("token") String token,
                                                @Field("Mobile") String mobile, @Field("DeviceToken") String deviceToken,
                                                @Field("Type") String type, @Field("GoodID") String goodId,
                                                @Field("Rate") Integer rate, @Field("Comment") String comment);

    /** The driver's shipments: the requests this driver has reserved. */
    @FormUrlEncoded
    @POST("getShipments")
    Call<List<ResultGetRequest>> getShipments(@Field("username") String username, @Field("password") String password,
                                              @Field("apiKey") String apiKey, @Field("clientId") String clientId,
                                              @Field("DriverId") String driverId, @Field("DeviceToken") String deviceToken);

    /** Takes an open request for the driver; 200 when it was still open, else the reason as the error body. */
    @FormUrlEncoded
    @POST("reserveRequest")
    Call<ApiResponse> reserveRequest(@Field("username") String username, @Field("password") String password,
                                     @Field("apiKey") String apiKey, @Field("clientId") String clientId,
                                     @Field("RequestCode") String requestCode, @Field("DriverId") String driverId,
                                     @Field("DeviceToken") String deviceToken);

    /** The companies' offers for one request (a JSON body). */
    @POST("getOffersForRequest")
    Call<List<ResultGetOffersForRequest>> getOffersForRequest(@Body HeaderGetOffersForRequest header);

    /** Accepts one offer of a request; the answer is the offer's id. */
    @FormUrlEncoded
    @POST("acceptOffer")
    Call<Integer> acceptOffer(@Field("clientId") String clientId, @Field("clientSecret") String clientSecret,
                              @Field("clientKey") String clientKey, @Field("accessKey") String accessKey,
                              @Field("RequestCode") String requestCode, @Field("OfferCode") String offerCode,
                              @Field("Mobile") String mobile, @Field("DriverId") String driverId);

    /** A photo of a request (multipart: TokenUser, TokenPass, Token, RequestCode, DeviceToken, DriverId, File). */
    @POST("uploadPhoto")
    Call<ApiResponse> uploadPhoto(@Body MultipartBody body);

    /** A new waybill request, in the fields of the listed requests; the answer is its tracking code. */
    @FormUrlEncoded
    @POST("insertRequest")
    Call<Integer> insertRequest(@Field("requester_id") Integer requesterId, @Field("requester_type") Integer requesterType,
                                @Field("sender_name") String senderName, @Field("sender_mellicode") String senderNationalCode,
                                @Field("sender_postalcode") String senderPostalCode, @Field("sender_address") String senderAddress,
                                @Field("sender_citycode") Integer senderCityId, @Field("sender_cityname") String senderCityName,
                                @Field("sender_statecode") Integer senderProvinceId, @Field("sender_statename") String senderProvinceName,
                                @Field("receiver_name") String receiverName, @Field("receiver_mellicode") String receiverNationalCode,
                                @Field("receiver_postalcode") String receiverPostalCode, @Field("receiver_address") String receiverAddress,
                                @Field("receiver_citycode") Integer receiverCityId, @Field("receiver_cityname") String receiverCityName,
                                @Field("receiver_statecode") Integer receiverProvinceId, @Field("receiver_statename") String receiverProvinceName,
                                @Field("smart_number") String smartCardNumber, @Field("plaque") String plateNumber,
                                @Field("plaque_serial") String plateSerial, @Field("vehicle_type_id") Integer loaderTypeId,
                                @Field("vehicle_type_name") String loaderTypeName, @Field("driver_mellicode1") String driverNationalCode,
                                @Field("driver_fname1") String driverFirstName, @Field("driver_lname1") String driverLastName,
                                @Field("driver_mobile1") String driverMobile, @Field("driver_mellicode2") String secondDriverNationalCode,
                                @Field("driver_fname2") String secondDriverFirstName, @Field("driver_lname2") String secondDriverLastName,
                                @Field("driver_mobile2") String secondDriverMobile, @Field("goods_id") Integer cargoTypeId,
                                @Field("goods_name") String cargoTypeName, @Field("goods_count") String cargoCount,
                                @Field("goods_weight") String cargoWeight, @Field("goods_dimensions") String cargoDimensions,
                                @Field("goods_cost") String cargoValue, @Field("packing_id") Integer packagingId,
                                @Field("insurance_type") Integer insuranceType, @Field("goods_description") String cargoDescription,
                                @Field("insurance_cost") String insuranceCost, @Field("sender_phone") String senderPhone,
                                @Field("sender_mobile") String senderMobile, @Field("receiver_mobile") String receiverMobile,
                                @Field("vehicle_capacity") String vehicleCapacity, @Field("user_id") String userId,
                                @Field("company_id") String companyId, @Field("barnameh_number") String barnamehNumber,
                                @Field("barnameh_serial") String barnamehSerial, @Field("freight") String price,
                                @Field("DeviceToken") String deviceToken, @Field("Mobile") String mobile);
}
