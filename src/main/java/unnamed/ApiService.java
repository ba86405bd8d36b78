package unnamed;

import com.google.gson.JsonObject;

import java.util.List;

import ir.quatenex.dataobject.CheckUpdateResult;
import ir.quatenex.dataobject.GetCompanyOfFreeGoods;
import ir.quatenex.dataobject.HeaderReserve;
import ir.quatenex.dataobject.InsertGoodsComment;
import ir.quatenex.dataobject.ResultEmpty;
import ir.quatenex.dataobject.ResultGetInfoDriver;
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
 * ".../apiDriver/"). Each call is a form POST with the app's username and token fields.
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

    @FormUrlEncoded
    @POST("getDriverInfo")
    Call<ResultGetInfoDriver> getDriverInfo(@Field("username") String username, @Field("token") String token,
                                            @Field("DeviceToken") String deviceToken, @Field("Mobile") String mobile);

    @FormUrlEncoded
    @POST("getMyInfo")
    Call<CheckUpdateResult> getMyInfo(@Field("username") String username, @Field("token") String token,
                                      @Field("DeviceToken") String deviceToken, @Field("Mobile") String mobile,
                                      @Field("Version") String version, @Field("OS") String os);

    @FormUrlEncoded
    @POST("unActiveMyDriver")
    Call<UnActiveMyDriver> unActiveMyDriver(@Field("username") String username, @Field("token") String token,
                                            @Field("DeviceToken") String deviceToken, @Field("Mobile") String mobile);

    /** The open waybill requests (no driver yet, not cancelled). */
    @FormUrlEncoded
    @POST("getRequests")
    Call<List<ResultGetRequest>> getRequests(@Field("username") String username, @Field("password") String password,
                                             @Field("apiKey") String apiKey, @Field("clientId") String clientId,
                                             @Field("userId") String driverId, @Field("DeviceToken") String deviceToken);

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

    @GET("getReservedGoods")
    Call<ResultReserved> getReservedGoods(@Query("username") String username, @Query("token") String token,
                                          @Query("Mobile") String mobile, @Query("DeviceToken") String deviceToken,
                                          @Query("Offset") int offset, @Query("Max") int max);

    @GET("getCompletedGoods")
    Call<ResultReserved> getCompletedGoods(@Query("username") String username, @Query("token") String token,
                                           @Query("Mobile") String mobile, @Query("DeviceToken") String deviceToken,
                                           @Query("Offset") int offset, @Query("Max") int max);

    @POST("reserveFreeGood")
    Call<ResultReserve> reserveFreeGood(@Body HeaderReserve reserve);

    @FormUrlEncoded
    @POST("cancelReserve")
    Call<ApiResponse> cancelReserve(@Field("username") String username, @Field("token") String token,
                                    @Field("Mobile") String mobile, @Field("DeviceToken") String deviceToken,
                                    @Field("ID") String id);

    @FormUrlEncoded
    @POST("getCompanyOfFreeGoods")
    Call<GetCompanyOfFreeGoods> getCompanyOfFreeGoods(@Field("username") String username, @Field("token") String token,
                                                      @Field("Mobile") String mobile,
                                                      @Field("DeviceToken") String deviceToken,
                                                      @Field("FreeGoodCode") String freeGoodCode);

    @FormUrlEncoded
    @POST("insertGoodsComment")
    Call<InsertGoodsComment> insertGoodsComment(@Field("username") String username, @Field("token") String token,
                                                @Field("Mobile") String mobile, @Field("DeviceToken") String deviceToken,
                                                @Field("Type") String type, @Field("GoodID") String goodId,
                                                @Field("Rate") Integer rate, @Field("Comment") String comment);
}
