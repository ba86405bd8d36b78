package unnamed;

import android.content.SharedPreferences;
import android.graphics.Typeface;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * App-wide settings, set once by G.onCreate and by the start screen (also known as ApiConfig).
 */
public class AppConfig {
    /** The default SharedPreferences (FTOKEN, DB_VERSION, USERNAME, ...). */
    public static SharedPreferences preferences;
    /** databases/naver.db, opened by G.initDatabase. */
    public static SQLiteDatabase database;
    /**
     * Server session token: empty until the server hands one out (checkUpdate, auth_number,
     * getMyInfo).
     */
    public static String token = "";
    public static String tokenUser = "YOUR_API_USERNAME";
    public static String tokenPass = "YOUR_API_PASSWORD";

    /** The driver API; callers append the method name ("Login", "getSMS", ...). */
    public static String apiBaseUrl = "https://app.example/apiDriver/";
    /** The server root that /Status names in "url". */
    public static String baseUrl;
    public static String webServiceUrl;
    /** The update APK's address (checkUpdate "Link") and where it is saved. */
    public static String downloadLink;
    public static String apkPath;
    public static String moviesPath;
    public static String packageName = "ir.quatenex";

    /** R.font.primary and R.font.secondary. */
    public static Typeface typeface;
    public static Typeface titleTypeface;

    /** Intent extra that carries the offence type (a byte, AppState.TYPE_*). */
    public static final String extraKey = "OffenceType";
    public static String melliCode;

    // Credentials of the request/offer API.
    public static String clientId = "YOUR_CLIENT_ID";
    public static String clientSecret = "YOUR_CLIENT_SECRET";
    public static String clientKey = "YOUR_CLIENT_KEY";
    public static String accessKey = "YOUR_ACCESS_KEY";
    public static String username = "YOUR_API_USERNAME";
    public static String password = "YOUR_API_PASSWORD";
    public static String apiKey = "YOUR_API_KEY";

    // Fixed fields of a new order (OrderFormFragment).
    public static String userId;
    public static String status = "";
    public static String sku = "";
    public static String alias = "";
}
