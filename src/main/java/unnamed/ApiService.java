package unnamed;

import com.google.gson.JsonObject;

import ir.quatenex.dataobject.CheckUpdateResult;
import ir.quatenex.dataobject.ResultEmpty;
import ir.quatenex.dataobject.ResultGetInfoDriver;
import ir.quatenex.dataobject.UnActiveMyDriver;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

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
}
