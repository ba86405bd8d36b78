/*
 * Follows the two-step login: LogInActivity takes a mobile and starts OtpActivity, and OtpActivity
 * checks the code against the one the server keeps under "otp". The first test follows each
 * started intent into the next activity, then checks the token, mobile and user saved locally. The
 * second checks that malformed numbers never reach sendOtp, and that a wrong code keeps
 * OtpActivity open with nothing saved.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PrefsManager;
import unnamed.UserRepository;

/** Log in by mobile with the one-time code the server issued. */
@RunWith(RobolectricTestRunner.class)
public class LogInActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private static final String MOBILE = "09120000001";

    @Test
    public void mobileAndIssuedCodeOpenHomeWithTokenStored() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.melli)).setText(MOBILE);
        login.findViewById(R.id.submit).performClick();
        ShadowActivity shadowLogin = shadowOf(login);
        // Login finishes only after the server has answered sendOtp; the next started intent is
        // then the code screen.
        AppRule.idleUntil(login::isFinishing, 20000);
        Intent otpIntent = shadowLogin.getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), otpIntent.getComponent().getClassName());

        // Building OtpActivity from the intent that login started hands over whatever extras login
        // put on it.
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, otpIntent).setup().get();
        // Reads the code the server issued for MOBILE from its store, so the test can type the
        // right one.
        String code = app.server.store.getAsJsonObject("otp").get(MOBILE).getAsString();
        ((EditText) otp.findViewById(R.id.otp_code)).setText(code);
        otp.findViewById(R.id.otp_submit).performClick();
        AppRule.idleUntil(otp::isFinishing, 20000);

        assertEquals(MainActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        String token = app.server.store.getAsJsonObject("drivers").getAsJsonObject(MOBILE).get("Token").getAsString();
        // The saved token must be the very one the server keeps for this driver under "drivers".
        assertEquals(token, PrefsManager.getInstance().getString("token", ""));
        assertEquals(MOBILE, PrefsManager.getInstance().getString("mobile", ""));
        assertEquals(MOBILE, new UserRepository().getUser().getMobile());
    }

    @Test
    public void aNumberNotOfElevenDigitsFrom09SendsNothingAndAWrongCodeIsRefused() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.melli);
        // The first number is one digit short, and the second has eleven digits but begins with 1
        // instead of 0.
        for (String number : new String[]{"0912000000", "19120000001"}) {
            phone.setText(number);
            login.findViewById(R.id.submit).performClick();
        }
        AppRule.idleFor(300);
        // After 300 ms, no recorded call path ends in sendOtp, so the app rejected both numbers
        // without asking the server.
        assertTrue(app.server.calls.stream().noneMatch(c -> c.path.endsWith("sendOtp")));

        phone.setText(MOBILE);
        login.findViewById(R.id.submit).performClick();
        AppRule.idleUntil(login::isFinishing, 20000);
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        String code = app.server.store.getAsJsonObject("otp").get(MOBILE).getAsString();
        ((EditText) otp.findViewById(R.id.otp_code)).setText(code.equals("12345") ? "54321" : "12345");
        otp.findViewById(R.id.otp_submit).performClick();
        TextView error = otp.findViewById(R.id.otp_error);
        // A wrong code shows an error instead of finishing, so the wait is on the error view
        // becoming visible.
        AppRule.idleUntil(() -> error.getVisibility() == View.VISIBLE, 20000);

        assertEquals(otp.getString(R.string.otp_wrong), error.getText().toString());
        assertFalse(otp.isFinishing());
        // Neither preference key exists, and the user has no mobile, so a refused code saves
        // nothing.
        assertFalse(PrefsManager.getInstance().contains("token"));
        assertFalse(PrefsManager.getInstance().contains("mobile"));
        assertNull(new UserRepository().getUser().getMobile());
    }
}
