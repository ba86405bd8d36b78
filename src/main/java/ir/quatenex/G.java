/*
 * Sets up process-wide state when the application starts, and holds static helpers used elsewhere.
 * Startup fills shared fields in AppConfig and AppState. The preferences must be assigned before
 * the encrypted database is opened, because opening it reads a stored version to decide whether to
 * keep the file or replace it with the copy bundled in the assets, carrying saved vehicles across.
 * The helpers reorder rows of the State table, fetch a bitmap over HTTP, and post the goods picked
 * on the salon allocation screen. After posting, they report the server's answer in a dialog and
 * may move on to the turns screen.
 */
package ir.quatenex;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import ir.quatenex.activities.SalonAllocationActivity;
import ir.quatenex.activities.TurnsActivity;
import ir.quatenex.dataobject.MyVehicle;
import ir.quatenex.dataobject.User;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.ActivityCompat;
import unnamed.AppConfig;
import unnamed.AppState;
import android.app.Application;
import unnamed.CrashHandler;
import unnamed.ApiRequest;
import unnamed.PrefsManager;
import unnamed.RequestManager;
import unnamed.TurnDetailFragment;
import unnamed.UserRepository;
import unnamed.VehicleDao;
import androidx.core.content.res.ResourcesCompat;
import androidx.multidex.MultiDex;

public class G extends Application {

    static {
        // Runs once when the class loads, before any activity exists, so compat widgets can
        // inflate vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // Moves the given states to the front (positions 0..n-1) of the ordering column
    public static void reorderStates(List<Integer> ids, String prefix) {

        // The prefix argument is a column name joined straight into the SQL, so it must name an
        // ordering column of State. The WHERE clause ORs together one StateXID test per id.
        String getMaxSQL = "select max(" + prefix + ")" + "from State where StateXID=";

        for (int i = 0; i < ids.size(); i++) {
            getMaxSQL += String.valueOf(ids.get(i));

            if (ids.size() - i > 1) {
                getMaxSQL += " or StateXID=";
            }
        }

        // Reads the largest ordering value among the given states. The cursor stays open until the
        // end of the method.
        Cursor getMaxCursor = AppConfig.database.rawQuery(getMaxSQL, null);
        getMaxCursor.moveToFirst();

        int selectedMax = getMaxCursor.getInt
                (getMaxCursor.getColumnIndex("max(" + prefix + ")"));

        // For each selected state, every unselected row ranked below it gets +1. An unselected row
        // is therefore pushed back by the number of selected states that sat above it, which
        // leaves room at the front. Trace: A=0, B=1, C=2, D=3 with ids=[C] moves A to 1 and B to
        // 2, and D stays 3.
        for (int i = 0; i < ids.size(); i++) {

            String updateClauseSQL = "update State set " + prefix + "=" + prefix + "+1" +
                    " where " + "StateXID!=";

            for (int j = 0; j < ids.size(); j++) {

                updateClauseSQL += String.valueOf(ids.get(j));

                if (ids.size() - j > 1) {
                    updateClauseSQL += " and StateXID!=";
                }
            }

            // The subquery reads the selected row's current value. This holds during the loop only
            // because selected rows are excluded from every update. If the next loop ran first,
            // the subquery would see the new index instead.
            updateClauseSQL += " and " + prefix + "<(select " + prefix +
                    " from State where StateXID=?)";
            AppConfig.database.execSQL(updateClauseSQL, new Object[]{ids.get(i)});
        }

        int index = 0;

        // Selected states take 0, 1, 2 and so on in list order, completing the trace above as C=0,
        // A=1, B=2, D=3.
        for (int i = 0; i < ids.size(); i++) {

            AppConfig.database.execSQL("update State set " + prefix + "=" + index + " where " +
                    "StateXID=" + String.valueOf(ids.get(i)));

            index++;
        }

        getMaxCursor.close();
    }

    /**
     * Returns null on any exception while connecting or reading. The finally block closes the
     * stream and disconnects on both success and failure.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL connectURL = new URL(url);
            conn = (HttpURLConnection) connectURL.openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores each pixel in two bytes with no alpha, half the memory of ARGB_8888.
            // Transparency in the source image is lost.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bmp = BitmapFactory.decodeStream(is, null, options);
            return bmp;
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Accepts null and swallows IOException, so it can be called from finally blocks on streams
     * that may never have been opened.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private void initDatabase(String dbName) {

        // The native SQLCipher libraries must be loaded before any encrypted database is opened.
        System.loadLibrary("sqlcipher");
        SQLiteDatabase.loadLibs(this);

        User user = new User();
        UserRepository userRepository = new UserRepository();
        VehicleDao vehicleDao = new VehicleDao();
        List<MyVehicle> myVehicles = new ArrayList<>();

        File file = getDatabasePath(dbName);

        if (getDatabasePath(dbName).exists()) {

            AppConfig.database = SQLiteDatabase.openOrCreateDatabase(
                    getDatabasePath(dbName).getAbsolutePath(),
                    "<db-password>",
                    null);

            // When the stored version already equals 2, the opened database stays in
            // AppConfig.database and no copy happens. A missing key reads as 0, which forces the
            // replacement path.
            if (2.0f == AppConfig.preferences.getFloat("DB_VERSION", 0)) {
                return;
            }

            // outdated database: keep the user's vehicles before replacing it
            myVehicles = vehicleDao.getAllVehicles();
            userRepository.clear();
            AppConfig.database.close();
            file.delete();
        }

        // mkdirs creates the parent folders, and the path itself as a directory. delete then
        // removes that leaf, so FileOutputStream can create it as a file.
        file.mkdirs();
        file.delete();

        byte[] buffer = new byte[1024];
        int size;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {

            AssetManager assetManager = getApplicationContext().getAssets();
            inputStream = assetManager.open("db/" + dbName);
            outputStream = new FileOutputStream(file);

            Log.e("TAG", "initDataBase: step1: ");

            // Copies the asset in chunks of up to 1024 bytes until read reports end of stream.
            while ((size = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, size);
            }

            outputStream.close();
            outputStream.flush();

            inputStream.close();

            AppConfig.database = SQLiteDatabase.openOrCreateDatabase(file, "<db-password>", null);
            // The version is written only after a successful copy and open. A failed copy leaves
            // it unchanged, so the next launch tries again.
            AppConfig.preferences.edit().putFloat("DB_VERSION", 2).apply();

            // On a first install myVehicles is the empty list created above, so nothing is
            // inserted.
            saveVehicles(myVehicles);

        } catch (java.io.IOException e) {

            Log.e("TAG", "initDataBase: step2: " + e);

            // Deletes a partially written database file so a truncated copy is never opened later.
            if (getDatabasePath(dbName).exists()) {
                deleteDatabase(dbName);
                Log.e("TAG", "initDataBase: step3: " + e);
            }

            Log.e("TAG", "initDataBase: step4: ");
            e.printStackTrace();
        } finally {
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
    }

    public static void submitAllocation(final Context context, final int action) {

        try {

            // Any Activity other than SalonAllocationActivity fails the cast below and lands in
            // the outer catch. That catch resets allocationStatus to 0 and shows the same toast as
            // the finishing case.
            if (!(context instanceof Activity)) {
                return;
            }

            // When the screen is already finishing, no dialogs are built. The status is reset to 0
            // and only a toast is shown.
            if (((SalonAllocationActivity) context).isFinishing()) {
                AppState.allocationStatus = 0;

                try {
                    Toast.makeText(context, "\u062f\u0631 \u062b\u0628\u062a \u0627\u0639\u0644\u0627\u0645 \u0622\u0645\u0627\u062f\u06af\u06cc \u0634\u0645\u0627 \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a." +
                            " \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u0628\u0641\u0631\u0645\u0627\u0626\u06cc\u062f", Toast.LENGTH_SHORT).show();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return;
            }

            final Button button =
                    ((SalonAllocationActivity) context).findViewById(R.id.button8);

            final ProgressDialog dialog = new ProgressDialog(context,
                    R.style.AppCompatAlertDialogStyle);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage(context.getResources().getString(R.string.wait));

            AppState.busy = true;

            final Dialog alertDialog = new Dialog(context);
            alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            alertDialog.setContentView(R.layout.item_dialog);
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            alertDialog.getWindow().setBackgroundDrawableResource
                    (android.R.color.transparent);

            alertDialog.setCancelable(false);

            final TextView mainText =
                    alertDialog.findViewById(R.id.textMainItemDialog);

            final ImageView mainImage =
                    alertDialog.findViewById(R.id.imageMainItemDialog);

            final Button close =
                    (Button) alertDialog.findViewById(R.id.button2ItemDialog);

            // After a successful allocation, closing the result dialog clears the three shared
            // selection lists. It then ends this activity's task stack and opens the turns screen.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    if (AppState.allocationStatus == 1) {
                        AppState.selectedGoods.clear();
                        AppState.pendingGoods.clear();
                        AppState.selectedSalonHours.clear();
                        ActivityCompat.finishAffinity((SalonAllocationActivity) context);
                        Intent intent = new Intent(context, TurnsActivity.class);
                        context.startActivity(intent);
                    }
                }
            });

            ApiRequest stringRequest = new ApiRequest(Request.Method.POST,
                    "https://app.example/apiDriver/sendTempAllocatedGoods",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {

                                // The progress dialog is dismissed before parsing, so it goes away
                                // even when the response is not valid JSON.
                                dialog.dismiss();
                                JSONObject jsonObject = new JSONObject(response);

                                if (jsonObject.getInt("Status") == 200) {

                                    button.setEnabled(false);
                                    button.setBackgroundResource(R.drawable.gray);

                                    // A 200 with an empty selection still counts as success
                                    // (status 1) but shows the no-goods message and image.
                                    if (AppState.selectedGoods.size() > 0) {
                                        mainText.setText(context.getString(R.string.goods_allocated));
                                        mainImage.setImageResource(R.drawable.vehicle_goods_availability_info_dialog_image);
                                    } else {
                                        mainText.setText(context.getString(R.string.no_goods_allocated));
                                        mainImage.setImageResource(R.drawable.error_dialog);
                                    }

                                    // Replaces the shared list in TurnDetailFragment with the
                                    // target state code of each selected good, in selection order.
                                    TurnDetailFragment.list.clear();

                                    for (int i = 0; i < AppState.selectedGoods.size(); i++) {
                                        TurnDetailFragment.list.add
                                                (AppState.selectedGoods.get(i).getTargetStateCode());
                                    }

                                    AppState.allocationStatus = 1;
                                    alertDialog.show();

                                } else if (jsonObject.getInt("Status") == 403) {
                                    mainText.setText
                                            (jsonObject.getString("Response"));

                                    mainImage.setImageResource(R.drawable.error_dialog);
                                    AppState.allocationStatus = 0;
                                    alertDialog.show();
                                }

                            } catch (Exception ex) {
                                mainText.setText("\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u062b\u0628\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0628\u0647 \u0648\u062c\u0648\u062f \u0622\u0645\u062f");

                                mainImage.setImageResource(R.drawable.error_dialog);
                                AppState.allocationStatus = 0;
                                alertDialog.show();
                            }

                            // With action 1, a successful submit navigates straight away, without
                            // waiting for the close button.
                            if (action == 1 && AppState.allocationStatus == 1) {
                                AppState.selectedGoods.clear();
                                AppState.pendingGoods.clear();
                                AppState.selectedSalonHours.clear();
                                ActivityCompat.finishAffinity((SalonAllocationActivity) context);
                                Intent intent = new Intent(context, TurnsActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or server failure the button is enabled again, so the
                            // user can resend.
                            button.setEnabled(true);
                            button.setBackgroundResource(R.drawable.blue);

                            dialog.dismiss();
                            alertDialog.show();
                            mainImage.setImageResource(R.drawable.error_dialog);
                            mainText.setText(context.getString(R.string.server_failure));
                            AppState.allocationStatus = 0;
                        }

                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new HashMap<>();
                    JSONObject object;
                    JSONArray array = new JSONArray();

                    int salonID = 0;
                    long hourID = 0;

                    // Only the first selected salon hour is sent. With none selected, SalonID and
                    // HoursID go out as 0.
                    if (AppState.selectedSalonHours.size() > 0) {
                        salonID = AppState.selectedSalonHours.get(0).getSalonID();
                        hourID = AppState.selectedSalonHours.get(0).getHoursID();
                    }

                    for (int i = 0; i < AppState.selectedGoods.size(); i++) {

                        object = new JSONObject();

                        try {

                            object.put("GoodID", AppState.selectedGoods.get(i).getGoodID());

                            // Each amount is turned into text and parsed back as a double. A good
                            // whose put throws JSONException is left out of the array, and the
                            // rest are still sent.
                            object.put("minAmount", Double.parseDouble(String.valueOf(
                                    AppState.selectedGoods.get(i).getMinAmount())));

                            object.put("maxAmount", Double.parseDouble(String.valueOf(
                                    AppState.selectedGoods.get(i).getMaxAmount())));

                            array.put(object);

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Data carries the goods as one JSON array string, such as
                    // [{"GoodID":5,"minAmount":1.0,"maxAmount":3.0}].
                    params.put("Data", array.toString());
                    params.put("SalonID", String.valueOf(salonID));
                    params.put("HoursID", String.valueOf(hourID));

                    params.put("username", "<api-username>");
                    params.put("token", "<api-token>");
                    params.put("Mobile", AppState.getMobile());
                    params.put("DeviceToken", AppState.getDeviceToken());
                    // Stored credentials default to empty strings when the keys are missing.
                    params.put("User", AppConfig.preferences.getString("USERNAME", ""));
                    params.put("Pass", AppConfig.preferences.getString("PASSWORD", ""));
                    params.put("AUTH", AppConfig.preferences.getString("AUTH", ""));
                    return params;
                }
            };

            // Turns off Volley's response cache for this request, so every submit reaches the
            // server.
            stringRequest.setShouldCache(false);

            // The progress dialog is shown before the request is queued, so it is already visible
            // when either callback runs.
            dialog.show();
            RequestManager.getInstance(context).addToRequestQueue(stringRequest);

        } catch (Exception ex) {

            AppState.allocationStatus = 0;
            ex.printStackTrace();

            try {
                Toast.makeText(context, "\u062f\u0631 \u062b\u0628\u062a \u0627\u0639\u0644\u0627\u0645 \u0622\u0645\u0627\u062f\u06af\u06cc \u0634\u0645\u0627 \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a." +
                        " \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u0628\u0641\u0631\u0645\u0627\u0626\u06cc\u062f", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveVehicles(List<MyVehicle> myVehicles) {
        try {

            int i;
            // One ContentValues is reused across rows. Clearing it each pass stops columns from
            // one vehicle leaking into the next.
            ContentValues values = new ContentValues();
            VehicleDao vehicleDao = new VehicleDao();

            for (i = 0; i < myVehicles.size(); i++) {
                values.clear();
                values.put("VehicleSmartNumber", myVehicles.get(i).getVehicleSmartNumber());
                values.put("CarTag", myVehicles.get(i).getCarTag());
                values.put("CarTagSeries", myVehicles.get(i).getCarTagSeries());
                values.put("VehicleCapacityID", myVehicles.get(i).getVehicleCapacityID());
                values.put("VehicleCapacityName", myVehicles.get(i).getVehicleCapacityName());
                values.put("VehicleLoaderTypeID", myVehicles.get(i).getVehicleLoaderTypeID());
                values.put("VehicleLoaderTypeName", myVehicles.get(i).getVehicleLoaderTypeName());
                values.put("Width", myVehicles.get(i).getWidth());
                values.put("Height", myVehicles.get(i).getHeight());
                values.put("Capacity", myVehicles.get(i).getCapacity());
                values.put("Vin", myVehicles.get(i).getVin());
                // Boolean flags are stored as 1 or 0.
                values.put("Height_136", myVehicles.get(i).isChk_height_136() ? 1 : 0);
                values.put("Height_6", myVehicles.get(i).isChk_height_6() ? 1 : 0);
                values.put("Height_collapse", myVehicles.get(i).isChk_height_collapse() ? 1 : 0);
                values.put("Height_roll", myVehicles.get(i).isChk_height_roll() ? 1 : 0);
                values.put("Height_glass", myVehicles.get(i).isChk_height_glass() ? 1 : 0);
                values.put("Height_tube", myVehicles.get(i).isChk_height_tube() ? 1 : 0);
                values.put("Selected", myVehicles.get(i).isSelected() ? 1 : 0);
                vehicleDao.insertVehicle(values);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs, so classes in them can load
        // during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PrefsManager.init(getApplicationContext());

        // From here on, uncaught exceptions on any thread go to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        AppConfig.apkPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/naver.apk";
        AppConfig.moviesPath = getExternalFilesDir(Environment.DIRECTORY_MOVIES) + "/";

        // Groups thousands with commas, so 1234567 formats as "1,234,567".
        AppState.numberFormat.applyPattern("#,###");
        // Must come before initDatabase, which reads DB_VERSION and writes it through these
        // preferences.
        AppConfig.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        initDatabase("naver.db");
        AppConfig.typeface = ResourcesCompat.getFont(getApplicationContext(),
                R.font.primary);

        AppConfig.titleTypeface = ResourcesCompat.getFont(getApplicationContext(),
                R.font.secondary);

        // Starts every process with an empty goods selection, which submitAllocation and the close
        // button later read and clear.
        AppState.selectedGoods = new ArrayList<>();

        try {
            AppConfig.packageName = getApplicationInfo().packageName;
        } catch (Exception ex) {
            // Falls back to a fixed package name if the application info cannot be read.
            AppConfig.packageName = "ir.quatenex";
            ex.printStackTrace();
        }
    }
}
