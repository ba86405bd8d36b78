package unnamed;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the driver API (ApiService), with replies read by Gson and handed to the callbacks
 * on the main thread, where they touch the views.
 */
public class RetrofitClient {

    /**
     * Built at each call, when it is first needed rather than at process start, so that the HTTP
     * client takes the network settings of the moment.
     */
    public static Retrofit getClient() {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(AppConfig.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
    }
}
