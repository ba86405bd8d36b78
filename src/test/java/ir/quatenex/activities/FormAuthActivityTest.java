/*
 * Drives FormAuthActivity through Robolectric after a sign-in in signIn, and checks three things:
 * the form is prefilled from the server, its local checks fire in a fixed order, and a submitted
 * form ends up in the server's "registrations" store under the mobile. open starts the activity
 * with the national code from AppConfig and waits until the name field fills. pickPhoto answers a
 * photo row with a gallery result, and type sets a field's text directly. Each test then reads
 * app.server's store to see what the activity sent, or that it sent nothing.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubGallery;
import unnamed.AppConfig;
import unnamed.MessageDialog;

/** The identity form the auth warning leads to (InfoDialog), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormAuthActivityTest {

    /**
     * Used both to sign in and as the key under which the server keeps this driver's registration.
     */
    private static final String MOBILE = "09120000001";

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void signIn() throws Exception {
        // Runs before each test, so every opened form has a session, and its mobile field is
        // expected to show this same number.
        app.signInThroughOtp(MOBILE);
    }

    /** Opened as InfoDialog opens it. */
    private FormAuthActivity open() throws Exception {
        // The extra carries whatever AppConfig.melliCode holds at that moment, so a test that
        // clears that field first opens the form with no code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormAuthActivity.class)
                .putExtra("melliCode", AppConfig.melliCode);
        FormAuthActivity activity = Robolectric.buildActivity(FormAuthActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.nameInput);
        // A non-empty name field is the sign that the driver's data has arrived; the wait gives up
        // after 20000 ms.
        AppRule.idleUntil(() -> name.getText().length() > 0, 20000);
        return activity;
    }

    /** Taps the photo row, then "gallery", and answers with a picture as the gallery hands it back. */
    private void pickPhoto(FormAuthActivity activity, int row, int rgb) throws Exception {
        activity.findViewById(row).performClick();
        activity.findViewById(R.id.selectFromGallery).performClick();
        // The gallery button must have started an ACTION_PICK intent, and receiveResult answers
        // that same intent with RESULT_OK and a 640 by 400 picture in the given colour.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, StubGallery.pick(640, 400, rgb));
        // Gives the popup 500 ms to slide out, so the next click reaches the form rather than the
        // popup.
        AppRule.idleFor(500); // the popup slides out
    }

    private void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void formLoadsTheDriverAndSendsItWithAGalleryAndACameraPhoto() throws Exception {
        FormAuthActivity activity = open();
        assertEquals("رضايي", ((TextView) activity.findViewById(R.id.familyInput)).getText().toString());
        assertEquals("تهران", ((TextView) activity.findViewById(R.id.stateSpinner)).getText().toString());
        assertEquals(MOBILE, ((TextView) activity.findViewById(R.id.mobileInput)).getText().toString());

        type(activity, R.id.melliCodeInput, "0012345679");
        type(activity, R.id.birthYearInput, "1365");
        type(activity, R.id.birthMonthInput, "4");
        type(activity, R.id.birthDayInput, "12");
        pickPhoto(activity, R.id.cardLayout, 0x1565C0);
        // The licence from the camera.
        AppRule.installCamera(activity);
        // installCamera runs before the capture button is clicked so that a camera is there to
        // answer it, and answerCamera(activity, true) reports a successful shot.
        activity.findViewById(R.id.certLayout).performClick();
        activity.findViewById(R.id.selectByCapture).performClick();
        AppRule.answerCamera(activity, true);
        AppRule.idleFor(500);
        activity.findViewById(R.id.termsCheckBox).performClick();
        activity.findViewById(R.id.submitButton).performClick();
        // The activity finishing is the sign that the server accepted the form.
        AppRule.idleUntil(activity::isFinishing, 20000);

        JsonObject form = app.server.store.getAsJsonObject("registrations").getAsJsonObject(MOBILE);
        assertEquals("0012345679", form.get("MelliCode").getAsString());
        assertEquals("علي", form.get("Name").getAsString());
        assertEquals("11", form.get("StateCode").getAsString());
        assertEquals("1101", form.get("CityCode").getAsString());
        // The birth date joins year, month and day as typed, with slashes and no zero padding:
        // "1365", "4" and "12" become "1365/4/12".
        assertEquals("1365/4/12", form.get("BirthDate").getAsString());
        // The server records only the size of each image, so a count above zero shows that both
        // photos were sent.
        assertTrue(form.get("MelliCardImageBytes").getAsInt() > 0);
        assertTrue(form.get("CertificateImageBytes").getAsInt() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("درخواست شما با موفقیت ثبت"));
    }

    @Test
    public void termsAndBothPhotosAreAskedForAndAServerRefusalShowsItsStatus() throws Exception {
        // Cleared before open, so the intent carries no code; none is typed either, so the form
        // reaches the server without one.
        AppConfig.melliCode = null; // home read no national code from the local row
        FormAuthActivity activity = open();
        View submit = activity.findViewById(R.id.submitButton);
        // Each click stops at the first missing item: first the terms box, then the card photo,
        // then the licence photo, as the toasts that follow show.
        submit.performClick();
        assertEquals("لطفا تیک با قوانین نمونه موافقم را بزنید.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.termsCheckBox).performClick();
        submit.performClick();
        assertEquals("لطفا تصویر کارت ملی خود را بارگذاری کنید.", ShadowToast.getTextOfLatestToast());
        pickPhoto(activity, R.id.cardLayout, 0x1565C0);
        submit.performClick();
        assertEquals("لطفا تصویر گواهینامه خود را بارگذاری کنید.", ShadowToast.getTextOfLatestToast());
        pickPhoto(activity, R.id.certLayout, 0x2E7D32);

        // No national code was handed over or typed: the server refuses the form.
        submit.performClick();
        // Waits until the latest dialog is a MessageDialog, which is where the server's refusal is
        // shown.
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog, 20000);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle);
        // The title is a leading space, a word, and the 400 status from the server.
        assertEquals(" خطا 400", title.getText().toString());
        assertFalse(activity.isFinishing());
        // A refused form leaves the activity open and stores no registration under MOBILE.
        assertFalse(app.server.store.getAsJsonObject("registrations").has(MOBILE));
    }
}
