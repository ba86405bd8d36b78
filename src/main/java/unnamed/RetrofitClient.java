package unnamed;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the driver API (ApiService), with replies read by Gson.
 */
public class RetrofitClient {

    /**
     * Built at each call, when it is first needed rather than at process start, so that the HTTP
     * client takes the network settings of the moment.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(AppConfig.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
