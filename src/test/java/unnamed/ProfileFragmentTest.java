/*
 * Tests the driver profile in TurnsActivity, opened from the main menu, against the server that
 * AppRule holds. openProfile taps the menu button and waits until the getMyInfo call count has
 * grown and no ProgressDialog is showing. The tests then read fields from the fragment's view,
 * edit and save through ChangeMyInfo, and check the server's stored driver record, the toasts and
 * the dialogs. They also cover refused calls, the SMS-verified mobile change and deactivation.
 * Call counts come from app.calls and grow across the whole test, so each wait compares against a
 * count taken before its tap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.activities.StartupActivity;
import ir.quatenex.activities.TurnsActivity;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.testing.AppRule;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile, opened from the turn system's main menu ("my profile"), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * The driver key signed in and looked up in the store by each test.
     */
    private static final String MOBILE = "09120000004";
    /**
     * The number the mobile is changed to; the driver record moves under this key.
     */
    private static final String NEW_MOBILE = "09127654321";

    @Rule
    public AppRule app = new AppRule();

    /**
     * Set by openProfile and used for menu taps, strings and started intents.
     */
    private TurnsActivity activity;
    /**
     * The fragment's root view; openProfile replaces it each time it runs, since a new fragment is
     * shown.
     */
    private View screen;

    private JsonObject driver(String mobile) {
        return app.server.store.getAsJsonObject("drivers").getAsJsonObject(mobile);
    }

    private long calls(String name) {
        return app.calls(name).size();
    }

    private static boolean busy() {
        // A ProgressDialog that is still showing means a call is in flight, so the waits require
        // it gone.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** Signed in, TurnsActivity as NewHomeActivity opens it, "my profile" tapped, getMyInfo answered. */
    private ProfileFragment openProfile() throws Exception {
        activity = Robolectric.buildActivity(TurnsActivity.class).setup().get();
        // The count is taken before the tap, so a second opening waits for its own getMyInfo call
        // and not the earlier one.
        long before = calls("getMyInfo");
        activity.findViewById(R.id.mainmenu_myprofilebtn).performClick();
        AppRule.idleUntil(() -> calls("getMyInfo") > before && !busy(), 10000);
        // The profile is the fragment in fragment_container once the fetch has been answered.
        ProfileFragment profile = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        screen = profile.getView();
        return profile;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens a searchable spinner and taps the row with this title. */
    private static void choose(View spinner, String title) {
        spinner.performClick();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.listSpinner);
        // Rows match on getTitle alone, exactly.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((KeyValuePair) rows.getAdapter().getItem(i)).getTitle().equals(title)) {
                // The i-th child view is passed, so the matching row must already be laid out in
                // the list.
                rows.performItemClick(rows.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The save button once editing; returns the result dialog. */
    private Dialog save() throws Exception {
        long before = calls("ChangeMyInfo");
        screen.findViewById(R.id.actionButton).performClick();
        // Waits up to 10000 ms for a new ChangeMyInfo call and for the progress dialog to close.
        // The latest dialog is then the result dialog.
        AppRule.idleUntil(() -> calls("ChangeMyInfo") > before && !busy(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheServersProfileAndAnEditIsSeenByTheNextGetMyInfo() throws Exception {
        app.signInDriver(MOBILE);
        openProfile();
        // The stored row has neither phone nor address: these come from getMyInfo.
        assertEquals("حسين نوري", text(R.id.name));
        assertEquals("0045678901", text(R.id.melliCode));
        assertEquals(MOBILE, text(R.id.mobile));
        assertEquals("02144556677", text(R.id.phone));
        assertEquals("تهران، خيابان انقلاب", text(R.id.address));
        assertEquals("تهران", text(R.id.state));
        // Fields stay disabled until actionButton switches the profile into editing.
        assertFalse(screen.findViewById(R.id.phone).isEnabled());
        // The deactivate link is visible on the profile as first shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtDeactivate).getVisibility());

        screen.findViewById(R.id.actionButton).performClick();
        assertTrue(screen.findViewById(R.id.phone).isEnabled());
        type(R.id.phone, "03132223344");
        type(R.id.address, "اصفهان، خيابان چهارباغ");
        // A new state lists its cities and takes the first one.
        choose(screen.findViewById(R.id.state), "اصفهان");
        // After a new state is picked, the city field reads the same as the state, which is the
        // first row of its list.
        assertEquals("اصفهان", text(R.id.city));
        choose(screen.findViewById(R.id.city), "کاشان");
        Dialog result = save();
        assertEquals(activity.getString(R.string.profile_saved), ((TextView) result.findViewById(R.id.dialog_text)).getText().toString());
        JsonObject stored = driver(MOBILE);
        assertEquals("03132223344", stored.get("Phone").getAsString());
        // The store keeps the state and city as codes next to the city name, so the save must send
        // both.
        assertEquals(13, stored.get("StateCode").getAsInt());
        assertEquals("کاشان", stored.get("CityName").getAsString());
        assertEquals(1302, stored.get("CityCode").getAsInt());
        // The result dialog's button closes it, and the fields are locked again after the save.
        result.findViewById(R.id.btn_open).performClick();
        assertFalse(screen.findViewById(R.id.phone).isEnabled());

        // Back to the menu and in again: a new getMyInfo shows the edit.
        activity.findViewById(R.id.backBT).performClick();
        AppRule.idleFor(200);
        openProfile();
        // The count covers the whole test, so 2 shows the second opening fetched again and did not
        // reuse the first answer.
        assertEquals(2, calls("getMyInfo"));
        assertEquals("03132223344", text(R.id.phone));
        assertEquals("اصفهان، خيابان چهارباغ", text(R.id.address));
        assertEquals("اصفهان", text(R.id.state));
        assertEquals("کاشان", text(R.id.city));
    }

    @Test
    public void invalidOrRefusedEditsAreNotSaved() throws Exception {
        app.signInDriver(MOBILE);
        openProfile();
        screen.findViewById(R.id.actionButton).performClick();

        // A phone under 11 digits is not sent.
        type(R.id.phone, "0313222");
        screen.findViewById(R.id.actionButton).performClick();
        // Validation shows invalid_input as a toast and sends nothing.
        assertEquals(activity.getString(R.string.invalid_input), ShadowToast.getTextOfLatestToast());
        assertEquals(0, calls("ChangeMyInfo"));

        // The server does not know the national code (404): the failure is shown and editing goes on.
        driver(MOBILE).addProperty("MelliCode", "0099999999");
        type(R.id.phone, "03132223344");
        Dialog result = save();
        // The server's refusal shows profile_not_saved in the result dialog.
        assertEquals(activity.getString(R.string.profile_not_saved), ((TextView) result.findViewById(R.id.dialog_text)).getText().toString());
        result.findViewById(R.id.btn_open).performClick();
        assertFalse(result.isShowing());
        // After the failure the fields stay editable.
        assertTrue(screen.findViewById(R.id.phone).isEnabled());
        // The stored phone keeps its old value.
        assertEquals("02144556677", driver(MOBILE).get("Phone").getAsString());

        // Cancel locks the fields without sending.
        screen.findViewById(R.id.editButton).performClick();
        assertFalse(screen.findViewById(R.id.phone).isEnabled());
        // The count stays at one, from the refused attempt only.
        assertEquals(1, calls("ChangeMyInfo"));
    }

    @Test
    public void anotherDevicesSignInIsShownTheServersMessage() throws Exception {
        app.signInDriver(MOBILE);
        // A different stored token makes the server answer the getMyInfo call with 403.
        driver(MOBILE).addProperty("Token", "signed-in-elsewhere");
        openProfile();
        Dialog message = ShadowDialog.getLatestDialog();
        // The title is the error word with a leading space, followed by the status code.
        assertEquals(" خطا 403", ((TextView) message.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals("دستگاه شما برای این حساب معتبر نیست.", ((TextView) message.findViewById(R.id.message)).getText().toString());
    }

    /** The code the SMS stand-in sent to this mobile, read as a local run reads it. */
    private static String lastCode(String mobile) throws Exception {
        // Fetches the last code sent to the mobile from the server's lastCode endpoint and reads
        // the Code field of its JSON reply as UTF-8.
        HttpURLConnection read = (HttpURLConnection) new URL("https://api.backend.example/stub/lastCode?Mobile=" + mobile)
                .openConnection();
        return new JSONObject(new String(read.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("Code");
    }

    @Test
    public void theMobileChangesOnlyWithTheRightCode() throws Exception {
        app.signInDriver(MOBILE);
        openProfile();
        // editMobile opens the verification dialog; its error TextView shows both of the local
        // checks below.
        screen.findViewById(R.id.editMobile).performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        EditText mobileInput = verify.findViewById(R.id.mobileInput);
        TextView error = verify.findViewById(R.id.error);

        // Too short, or the mobile the driver has: no SMS.
        mobileInput.setText("0912765");
        verify.findViewById(R.id.btnSend).performClick();
        assertEquals(activity.getString(R.string.invalid_input), error.getText().toString());
        mobileInput.setText(MOBILE);
        verify.findViewById(R.id.btnSend).performClick();
        assertEquals(activity.getString(R.string.same_mobile_error), error.getText().toString());
        // Neither check reached the server, so no SMS call is counted.
        assertEquals(0, calls("checkMyInfoSendSMS"));

        mobileInput.setText(NEW_MOBILE);
        verify.findViewById(R.id.btnSend).performClick();
        // After a valid new number is sent, the dialog shows the four code boxes.
        AppRule.idleUntil(() -> calls("checkMyInfoSendSMS") == 1 && !busy(), 10000);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.codeInputGroup).getVisibility());
        String code = lastCode(NEW_MOBILE);
        int[] digits = {R.id.codeDigit1, R.id.codeDigit2, R.id.codeDigit3, R.id.codeDigit4};

        // A wrong code (the four boxes filled send it) changes nothing.
        String wrong = String.valueOf((Integer.parseInt(code) + 1) % 10000 + 10000).substring(1);
        for (int i = 0; i < 4; i++) {
            ((EditText) verify.findViewById(digits[i])).setText(wrong.substring(i, i + 1));
        }
        // Filling the fourth box sends the code, so one updateMobile call follows.
        AppRule.idleUntil(() -> calls("updateMobile") == 1 && !busy(), 10000);
        assertEquals(activity.getString(R.string.wrong_code), ShadowToast.getTextOfLatestToast());
        // The record is still under the old mobile, and the dialog stays open for another try.
        assertTrue(driver(MOBILE) != null);
        assertTrue(verify.isShowing());

        // The boxes are emptied from the last to the first before the right code is typed.
        for (int i = 3; i >= 0; i--) {
            ((EditText) verify.findViewById(digits[i])).setText("");
        }
        for (int i = 0; i < 4; i++) {
            ((EditText) verify.findViewById(digits[i])).setText(code.substring(i, i + 1));
        }
        // The second updateMobile call carries the right code.
        AppRule.idleUntil(() -> calls("updateMobile") == 2 && !busy(), 10000);
        assertFalse(verify.isShowing());
        // The record is gone from the old key and is stored under the new one with the same
        // national code.
        assertNull(driver(MOBILE));
        assertEquals("0045678901", driver(NEW_MOBILE).get("MelliCode").getAsString());
        // The new mobile is also held by the local UserRepository and by AppState, and shown on
        // the profile.
        assertEquals(NEW_MOBILE, new UserRepository().getUser().getMobile());
        assertEquals(NEW_MOBILE, AppState.getMobile());
        assertEquals(NEW_MOBILE, text(R.id.mobile));
    }

    @Test
    public void deactivationSignsOutToTheStartScreen() throws Exception {
        app.signInDriver(MOBILE);
        openProfile();
        screen.findViewById(R.id.txtDeactivate).performClick();
        // positiveBtn confirms the deactivation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        AppRule.idleUntil(() -> calls("unActiveMyDriver") == 1 && !busy(), 10000);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
        // Both flags are set, so the start screen replaces the whole task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // The server marks the driver inactive, and the local isAuth flag and device token are
        // cleared.
        assertFalse(driver(MOBILE).get("Active").getAsBoolean());
        assertFalse(PrefsManager.getInstance().contains("isAuth"));
        assertEquals("", AppState.getDeviceToken());
    }
}
