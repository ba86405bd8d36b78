package ir.quatenex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stub.NetRedirect;
import stub.StubServer;

import unnamed.PrefsManager;
import unnamed.UserRepository;

/**
 * For Robolectric tests and runs: starts the stand-in server (stubs/), points every request of the app at
 * it (NetRedirect), and does what the phone would have done at process start (FirebaseInitProvider's
 * FirebaseApp init, which Robolectric does not run). Stopped after the test.
 */
public class AppRule extends ExternalResource {

    public StubServer server;
    private NetRedirect redirect;

    @Override
    protected void before() throws Throwable {
        server = new StubServer(Integer.getInteger("stub.port", 0));
        redirect = NetRedirect.install(server.port());
        Context context = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
    }

    @Override
    protected void after() {
        // Requests still queued by this test's screens must not reach the next test's server.
        unnamed.RequestManager.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().cancelAll(request -> true);
        try {
            redirect.close();
        } catch (Exception ignored) {
        }
        server.close();
    }

    /** The calls the server received for this endpoint (the last segment of its path), oldest first. */
    public List<StubServer.Call> calls(String endpoint) {
        return server.calls.stream().filter(c -> c.path.toLowerCase().endsWith("/" + endpoint.toLowerCase()))
                .collect(Collectors.toList());
    }

    /** The last call the server received for this endpoint. */
    public StubServer.Call lastCall(String endpoint) {
        List<StubServer.Call> calls = calls(endpoint);
        if (calls.isEmpty()) {
            throw new AssertionError("no call of " + endpoint);
        }
        return calls.get(calls.size() - 1);
    }

    /**
     * Runs the main looper, its clock 50 ms ahead for each 10 ms of real time (so that delays and
     * animations pass while the server answers on other threads), until done holds. Fails after timeoutMs
     * of real time (Instant.now: Robolectric gives this package's System.currentTimeMillis the looper's clock).
     */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = java.time.Instant.now().toEpochMilli() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (java.time.Instant.now().toEpochMilli() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            step();
        }
    }

    /** Runs the main looper, as idleUntil does, until its clock has moved on by about millis. */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** Pulls the list to refresh, as a swipe down would: runs the layout's refresh listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }

    /**
     * The driver of this mobile signed in as the app leaves it: the server's device token and the mobile in the
     * prefs (OtpActivity), the User row (OtpActivity) and, for a driver the store has approved, isAuth (MainActivity).
     */
    public void signInDriver(String mobile) {
        signInDriver(mobile, null);
    }

    /** signInDriver, with the driver card's smart number in the User row as the start keeps it. */
    public void signInDriver(String mobile, String smartNumber) {
        JsonObject driver = server.store.getAsJsonObject("drivers").getAsJsonObject(mobile);
        driver.addProperty("Token", "device-" + mobile);
        PrefsManager.getInstance().putString("token", "device-" + mobile);
        PrefsManager.getInstance().putString("mobile", mobile);
        if (driver.has("IsActiveOperator") && driver.get("IsActiveOperator").getAsInt() == 1
                || driver.has("IsActiveORG") && driver.get("IsActiveORG").getAsInt() == 1) {
            PrefsManager.getInstance().putBoolean("isAuth", true);
        }
        ContentValues values = new ContentValues();
        for (String key : new String[]{"Name", "Family", "FatherName", "MelliCode", "Phone", "Address"}) {
            if (driver.has(key)) {
                values.put(key, driver.get(key).getAsString());
            }
        }
        values.put("Mobile", mobile);
        values.put("Image", "");
        values.put("SmartNumber", smartNumber);
        new UserRepository().saveUser(values, saved -> { });
    }

    /**
     * signInDriver, and the driver's vehicle from the store's "bidding" drivers as VehicleEditDialog adds the
     * first one (selected, a trailer with a flat bed).
     */
    public void signInDriverWithVehicle(String mobile) {
        signInDriver(mobile);
        JsonObject vehicle = server.store.getAsJsonObject("bidding").getAsJsonObject("drivers").getAsJsonObject(mobile);
        ContentValues car = new ContentValues();
        car.put("VehicleSmartNumber", vehicle.get("VehicleSmartNumber").getAsString());
        car.put("VehicleLoaderTypeName", "کفي");
        car.put("VehicleLoaderTypeID", "1");
        car.put("VehicleCapacityName", "تريلي");
        car.put("VehicleCapacityID", "1");
        car.put("CarTag", vehicle.get("CarTag").getAsString());
        car.put("CarTagSeries", vehicle.get("CarTagSeries").getAsString());
        car.put("Capacity", "25");
        car.put("Width", "2.5");
        car.put("Height", "4");
        car.put("Selected", 1);
        new unnamed.VehicleDao().insertVehicle(car);
    }

    /** The row of a list at this adapter position, scrolled into view and laid out. */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks the entry of this title in one of the app's CustomSpinner lists, as a tap in its list does. */
    public static void pick(ir.quatenex.customviews.CustomSpinner spinner, String title) {
        pickInSpinner(openSpinner(spinner, ""), title);
    }

    /** Taps a CustomSpinner (or CustomSpinnerState) and types into its search box; gives its list. */
    public static android.widget.ListView openSpinner(android.view.View spinner, String typed) {
        spinner.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.TextView) dialog.findViewById(ir.quatenex.R.id.editSearch)).setText(typed);
        return dialog.findViewById(ir.quatenex.R.id.listSpinner);
    }

    /** Taps the row of a CustomSpinner's list that shows the title. */
    public static void pickInSpinner(android.widget.ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((ir.quatenex.dataobject.KeyValuePair) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + title + " in the list");
    }

    /**
     * The phone's camera (a host part), which answers the image-capture intent from now on. FileProvider keeps
     * the folders of the first test's app in a static cache, which this test's app must not use.
     */
    public static void installCamera(android.content.Context context) throws ReflectiveOperationException {
        java.lang.reflect.Field folders = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((java.util.Map<?, ?>) folders.get(null)).clear();
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new android.content.Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /**
     * The camera's answer to the capture the activity started last: with shoot, a 64x48 JPEG written to its
     * EXTRA_OUTPUT (a FileProvider address under file_paths.xml's "external_files", the app's external files
     * folder) and RESULT_OK; else RESULT_CANCELED.
     */
    public static void answerCamera(android.app.Activity activity, boolean shoot) throws java.io.IOException {
        android.content.Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (shoot) {
            android.net.Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            java.io.File shot = new java.io.File(activity.getExternalFilesDir(null),
                    output.getPath().substring("/external_files/".length()));
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB),
                    "jpg", shot);
        }
        shadowOf(activity).receiveResult(capture, shoot ? android.app.Activity.RESULT_OK : android.app.Activity.RESULT_CANCELED, null);
    }

    /**
     * Signs the driver of this mobile in through OtpActivity, with the code the SMS brought (StartApi's
     * sendOtp stores it). Returns the intent that opens home, as OtpActivity started it.
     */
    public android.content.Intent signInThroughOtp(String mobile) throws InterruptedException {
        server.store.getAsJsonObject("otp").addProperty(mobile, "24680");
        android.app.Activity otp = org.robolectric.Robolectric.buildActivity(ir.quatenex.activities.OtpActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), ir.quatenex.activities.OtpActivity.class)
                        .putExtra("mobile", mobile)).setup().get();
        ((android.widget.TextView) otp.findViewById(ir.quatenex.R.id.otp_code)).setText("24680");
        otp.findViewById(ir.quatenex.R.id.otp_submit).performClick();
        idleUntil(otp::isFinishing, 20000);
        return shadowOf(otp).getNextStartedActivity();
    }

    /** Stores a vehicle as the driver's current one, as VehicleEditDialog stores it and the vehicle list selects it. */
    public void selectVehicle(String smartNumber, String carTag, int series, int capacityId, String capacityName,
                              int loaderTypeId, String loaderTypeName) {
        android.content.ContentValues vehicle = new android.content.ContentValues();
        vehicle.put("VehicleSmartNumber", smartNumber);
        vehicle.put("CarTag", carTag);
        vehicle.put("CarTagSeries", series);
        vehicle.put("VehicleCapacityID", capacityId);
        vehicle.put("VehicleCapacityName", capacityName);
        vehicle.put("VehicleLoaderTypeID", loaderTypeId);
        vehicle.put("VehicleLoaderTypeName", loaderTypeName);
        vehicle.put("Selected", 1);
        new unnamed.VehicleDao().insertVehicle(vehicle);
    }
}
