package ir.quatenex.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Requests for the hosts the app names reach the stand-in server, over HttpURLConnection and OkHttp alike. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the network needs none of the app
public class StubServerTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void codeSentOverOkHttpIsReadOverHttpsUrlConnection() throws Exception {
        Request send = new Request.Builder().url("https://app.example/apiDriver/sendOtp")
                .post(new FormBody.Builder().add("mobile", "09121234567").build()).build();
        try (Response response = new OkHttpClient().newCall(send).execute()) {
            assertEquals(200, new JSONObject(response.body().string()).getInt("Status"));
        }

        HttpURLConnection read = (HttpURLConnection) new URL("https://api.backend.example/stub/lastCode?Mobile=09121234567")
                .openConnection();
        assertEquals(200, read.getResponseCode());
        JSONObject code = new JSONObject(new String(read.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(app.server.store.getAsJsonObject("otp").get("09121234567").getAsString(), code.getString("Code"));
        assertTrue(code.getString("Code").matches("\\d{5}"));
    }
}
