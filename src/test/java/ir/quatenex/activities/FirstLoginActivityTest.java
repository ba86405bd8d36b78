/*
 * Robolectric tests of driver registration and mobile verification against the stub server's
 * "register", "otp" and "drivers" data. The flow goes from FirstLoginActivity's national-code
 * check, to SecondLoginActivity's contact form and confirm dialog, then to WrongNumberActivity,
 * which keeps polling for approval, or straight to NotActivedActivity for the four-digit SMS code,
 * and finally to MainActivity. Each next screen is built from the Intent the previous one
 * recorded, using the next, register, code and typeCode helpers. Assertions read both server
 * records (Mobile, Checks, Approved) and what the app stored in AppConfig, PrefsManager,
 * VehicleDao and UserRepository.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.dataobject.MyVehicle;
import ir.quatenex.services.CountDownServiceSMS;
import ir.quatenex.testing.AppRule;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.PrefsManager;
import unnamed.UserRepository;
import unnamed.VehicleDao;

/** Register by national code, wait for approval, verify the mobile with the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Runs before every test, so the login screens find RECEIVE_SMS already granted.
     */
    @Before
    public void grantSmsPermission() {
        // The driver allowed reading SMS at the first ask (the login screens ask for it).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
    }

    /** The activity the given one started, built with that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the recorded Intent off the queue, so each started screen
        // can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The spinner field opens a dialog holding a ListView. performItemClick is given a null view,
     * with the position also used as the row id.
     */
    private static void pick(Activity activity, int spinnerId, int position) {
        activity.findViewById(spinnerId).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listSpinner);
        list.performItemClick(null, position, position);
    }

    /**
     * Reads the stub server's account record for a national code; the store holds one record per
     * code.
     */
    private JsonObject account(String melli) {
        return app.server.store.getAsJsonObject("register").getAsJsonObject("accounts").getAsJsonObject(melli);
    }

    /** Types the national code, then the contact details with the first state and city, and confirms. */
    private SecondLoginActivity register(FirstLoginActivity first, String melli, String mobile) throws Exception {
        ((EditText) first.findViewById(R.id.melli)).setText(melli);
        first.findViewById(R.id.submit).performClick();
        // peekNextStartedActivity leaves the Intent queued, so the next helper can still take it.
        AppRule.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null, 20000);
        SecondLoginActivity second = next(first, SecondLoginActivity.class);
        ((EditText) second.findViewById(R.id.editText8)).setText("02155554444");
        ((EditText) second.findViewById(R.id.editText4)).setText(mobile);
        // Row 0 of each picker is chosen, state first, then city.
        pick(second, R.id.editText5, 0);
        pick(second, R.id.editText7, 0);
        second.findViewById(R.id.button).performClick();
        // The form's confirm alert must be accepted before anything is sent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second screen finishes once registration has been answered, and its started Intent
        // tells where the flow goes next.
        AppRule.idleUntil(second::isFinishing, 20000);
        return second;
    }

    private String code(String mobile) throws Exception {
        // The server stores the SMS code by mobile once it has been sent; this waits for it and
        // returns the code as a string.
        AppRule.idleUntil(() -> app.server.store.getAsJsonObject("otp").has(mobile), 20000);
        return app.server.store.getAsJsonObject("otp").get(mobile).getAsString();
    }

    /**
     * Reads four characters of the code, one per box; no submit click follows, because filling the
     * boxes alone starts the check, as the wait dialog seen right after typing shows.
     */
    private static void typeCode(Activity activity, String code) {
        int[] boxes = {R.id.digit01, R.id.digit02, R.id.digit03, R.id.digit04};
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
    }

    /**
     * Counts the stub server's recorded calls to the named endpoint.
     */
    private long calls(String name) {
        return app.calls(name).size();
    }

    @Test
    public void registerWithAnotherMobileWaitsForApprovalThenTheSmsCodeOpensHome() throws Exception {
        String melli = "0023456787";
        String mobile = "09351112233";
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.register_melli).performClick();
        SecondLoginActivity second = register(next(login, FirstLoginActivity.class), melli, mobile);
        // The name shown comes from the registry record for this national code.
        assertEquals("محمد کريمي", ((TextView) second.findViewById(R.id.textView137)).getText().toString());
        assertEquals(mobile, account(melli).get("Mobile").getAsString());

        // Another mobile than the one on file: the account waits; the back office approves it at the second check.
        WrongNumberActivity waiting = next(second, WrongNumberActivity.class);
        // The first approval check must come back unapproved while the screen stays open; the
        // second check is approved and closes it.
        AppRule.idleUntil(() -> account(melli).get("Checks").getAsInt() == 1, 20000);
        assertFalse(waiting.isFinishing());
        AppRule.idleUntil(waiting::isFinishing, 30000);
        assertEquals(2, account(melli).get("Checks").getAsInt());

        NotActivedActivity verify = next(waiting, NotActivedActivity.class);
        // code waits until the server has sent the SMS to the new mobile, and typing that code
        // finishes the verification.
        typeCode(verify, code(mobile));
        AppRule.idleUntil(verify::isFinishing, 20000);

        assertEquals(MainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        // The token the server gave this driver is kept both in AppConfig and in PrefsManager.
        assertEquals(app.server.store.getAsJsonObject("drivers").getAsJsonObject(mobile).get("Token").getAsString(), AppConfig.token);
        assertEquals(AppConfig.token, PrefsManager.getInstance().getString("token", ""));
        assertEquals(mobile, PrefsManager.getInstance().getString("mobile", ""));
        assertEquals(3f, AppConfig.preferences.getFloat("SCORE", 0), 0);
        List<MyVehicle> vehicles = new VehicleDao().getAllVehicles();
        // The registry's two vehicles are saved on the device, and the first one is marked
        // selected.
        assertEquals(2, vehicles.size());
        assertEquals("2345678", vehicles.get(0).getVehicleSmartNumber());
        assertTrue(vehicles.get(0).isSelected());
        assertFalse(vehicles.get(1).isSelected());
    }

    @Test
    public void aShortOrUnknownNationalCodeAndAnEmptyContactFormAreRefused() throws Exception {
        FirstLoginActivity first = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        EditText melli = first.findViewById(R.id.melli);
        // Nine digits fail locally with a field error and no request, which is why checkMelli is
        // counted only once below.
        melli.setText("001234567");
        first.findViewById(R.id.submit).performClick();
        assertEquals(first.getString(R.string.enter_your_codemeli_this_error),
                String.valueOf(((TextInputLayout) first.findViewById(R.id.melli_layout)).getError()));

        // This code is unknown to the server: the answer gives a toast and the error view, and no
        // user is saved.
        melli.setText("0099999999");
        first.findViewById(R.id.submit).performClick();
        AppRule.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals(first.getString(R.string.code_melli_in_amar_vahed_ghalat_ast), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, first.findViewById(R.id.error_melli).getVisibility());
        assertNull(new UserRepository().getUser().getMelliCode());
        assertEquals(1, calls("checkMelli"));

        melli.setText("0034567895");
        first.findViewById(R.id.submit).performClick();
        AppRule.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null, 20000);
        SecondLoginActivity second = next(first, SecondLoginActivity.class);
        // Confirming an empty form sets a required-field error on all four fields and opens no
        // confirm dialog.
        second.findViewById(R.id.button).performClick();
        String required = second.getString(R.string.error_field_required);
        for (int id : new int[]{R.id.editText8, R.id.editText4, R.id.editText5, R.id.editText7}) {
            assertEquals(required, String.valueOf(((TextView) second.findViewById(id)).getError()));
        }
        assertFalse(second.confirmDialog.isShowing());
        // This idle gives any stray registration request time to be recorded before the count of
        // zero is checked.
        AppRule.idleFor(300);
        assertEquals(0, calls("registernewdevice"));
    }

    @Test
    public void theSmsCodeIsCheckedAndSentAgainOnlyAfterTheCountdown() throws Exception {
        String mobile = "09120000001";
        // The mobile on file: no approval needed, the code comes at once.
        NotActivedActivity verify = next(register(Robolectric.buildActivity(FirstLoginActivity.class).setup().get(),
                "0012345679", mobile), NotActivedActivity.class);
        // The server already has the mobile on file, so the SMS goes out right after registration.
        String code = code(mobile);
        // Any code other than the real one works here: 2222 when it is 1111, otherwise 1111.
        typeCode(verify, code.equals("1111") ? "2222" : "1111");
        AppRule.idleUntil(() -> calls("auth_number") == 1 && ShadowToast.getLatestToast() != null, 20000);
        assertEquals(verify.getString(R.string.anvboxfailauthcondescription), ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        // A failed check stores no token.
        assertFalse(PrefsManager.getInstance().contains("token"));

        // The countdown service the screen started: the resend button waits for its three minutes.
        Button resend = verify.findViewById(R.id.conectLate);
        // Robolectric records a startService call without running the service, so the test creates
        // it from the recorded Intent to drive the countdown.
        Robolectric.buildService(CountDownServiceSMS.class, shadowOf(verify).getNextStartedService()).create();
        // After 60 s the button is still off and shows 2:0 left; another 121 s makes 181 s, past
        // the three minutes, and the button turns on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(resend.isEnabled());
        assertEquals(verify.getString(R.string.anvboxreciveagain, "2:0"), resend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(resend.isEnabled());

        resend.performClick();
        // The second getSMS call is the resend; the first was sent on reaching the screen.
        AppRule.idleUntil(() -> calls("getSMS") == 2, 20000);
        // code returns the value the server holds now, which the resend may have replaced.
        typeCode(verify, code(mobile));
        AppRule.idleUntil(verify::isFinishing, 20000);
        assertEquals(MainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mobile, PrefsManager.getInstance().getString("mobile", ""));
    }

    @Test
    public void aWaitingRegistrationMayTakeTheCodeOnTheNumberOnFileOrChangeItsNumber() throws Exception {
        String melli = "0034567895";
        WrongNumberActivity waiting = next(register(Robolectric.buildActivity(FirstLoginActivity.class).setup().get(),
                melli, "09351112233"), WrongNumberActivity.class);
        // Never approved: the screen keeps asking every 15 s.
        AppRule.idleUntil(() -> account(melli).get("Checks").getAsInt() == 2, 30000);
        // After two unapproved checks the waiting screen is still open.
        assertFalse(waiting.isFinishing());

        waiting.findViewById(R.id.btnNextLogin).performClick();
        // Asking for the code on the number on file leads to the code screen, and the SMS goes to
        // the registry's number, not the typed one.
        NotActivedActivity verify = next(waiting, NotActivedActivity.class);
        // The returned code is not used; the call serves only to wait until the SMS to the number
        // on file is sent.
        code("09120000003");
        // The screen shows the number on file only in masked form.
        assertTrue(((TextView) verify.findViewById(R.id.mobileNotActivedAuth)).getText().toString().contains("03***091200"));

        verify.findViewById(R.id.savedialog).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        TextView number = change.findViewById(R.id.textMobile);
        // Ten digits are refused with a field error, and the eleven-digit number below is
        // accepted.
        number.setText("0935999887");
        change.findViewById(R.id.savedialog).performClick();
        assertEquals(verify.getString(R.string.uiregansoldermob), String.valueOf(number.getError()));
        number.setText("09359998877");
        change.findViewById(R.id.savedialog).performClick();
        // The number change closes the code screen and goes back to waiting; the new number is
        // saved both locally and on the server's account, which stays unapproved.
        AppRule.idleUntil(verify::isFinishing, 20000);

        assertEquals(WrongNumberActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertEquals("09359998877", new UserRepository().getUser().getMobile());
        assertEquals("09359998877", account(melli).get("Mobile").getAsString());
        assertFalse(account(melli).get("Approved").getAsBoolean());
    }

    @Test
    public void aRegisteredAccountWithAnUnreadableStateCodeEndsTheWaitWithTheErrorToast() throws Exception {
        // Seeds an already registered account whose StateCode the app is expected to fail to read,
        // per the test's name, before the national code is submitted.
        JsonObject registered = new JsonObject();
        registered.addProperty("Mobile", "09120000001");
        registered.addProperty("Phone", "02155551234");
        registered.addProperty("Address", "تهران");
        registered.addProperty("StateName", "تهران");
        registered.addProperty("StateCode", "");
        registered.addProperty("CityName", "تهران");
        registered.addProperty("CityCode", 1);
        registered.addProperty("Approved", false);
        registered.addProperty("Checks", 0);
        app.server.store.getAsJsonObject("register").getAsJsonObject("accounts").add("0012345679", registered);
        FirstLoginActivity first = Robolectric.buildActivity(FirstLoginActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.melli)).setText("0012345679");
        first.findViewById(R.id.submit).performClick();
        // The wait dialog shows as soon as submit is clicked, before the server answers.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        AppRule.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals(first.getString(R.string.subject_message_error), ShadowToast.getTextOfLatestToast());
        assertFalse(wait.isShowing());
        // The read failure ends with the error toast, the wait dialog closed, and no next screen
        // started.
        assertNull(shadowOf(first).peekNextStartedActivity());
    }

    @Test
    public void aVerifiedCodeAnswerThatCannotBeReadEndsTheWait() throws Exception {
        String mobile = "09120000001";
        // The registry's vehicle lacks its chassis number.
        app.server.store.getAsJsonObject("register").getAsJsonObject("people").getAsJsonObject("0012345679")
                .getAsJsonArray("Vehicles").get(0).getAsJsonObject().remove("Vin");
        // The registry vehicle's Vin was removed above, so the verified-code answer cannot be read
        // into a vehicle.
        NotActivedActivity verify = next(register(Robolectric.buildActivity(FirstLoginActivity.class).setup().get(),
                "0012345679", mobile), NotActivedActivity.class);
        String code = code(mobile);
        // The SMS request's answer (which starts the countdown again) also ends the wait: it comes first.
        AppRule.idleUntil(() -> shadowOf(verify).getAllStartedServices().size() == 2, 20000);
        // Two started services mean the SMS answer has arrived and restarted the countdown, so the
        // wait dialog seen next belongs to the code check alone.
        typeCode(verify, code);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // The unreadable answer closes the wait dialog but leaves the screen open, so the driver
        // can try again.
        AppRule.idleUntil(() -> calls("auth_number") == 1 && !wait.isShowing(), 20000);
        assertFalse(verify.isFinishing());

        // An answer that is not JSON (a proxy's error page).
        app.server.on("auth_number", c -> "<html>502 Bad Gateway</html>");
        // Any four digits do here, since the answer will not parse whatever the code.
        typeCode(verify, "1234");
        assertTrue(wait.isShowing());
        AppRule.idleUntil(() -> calls("auth_number") == 2 && !wait.isShowing(), 20000);
        assertFalse(verify.isFinishing());
    }
}
