/*
 * Robolectric tests of the facilities menu. Each row click is followed through the recorded Intent
 * to a WebviewActivity or OffenceActivity, whose title and WebView address are checked; no real
 * page is fetched. The second test drives the offence inquiry form. It checks when the form is
 * sent, the script the form loads into the WebView, the ID saved in AppConfig.preferences, the
 * reload from the floating button, and the prefilled field when the screen is opened again. The
 * facilities field holds one FacilityActivity per test, and every open call reuses it.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConfig;

/**
 * The facilities (FacilityActivity, a row of the loads tab). The pages are third-party sites, a host part:
 * the runs check the address each screen gives its WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class FacilityActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Built on the first open call of a test and reused by later ones; JUnit's new instance per
     * test starts it at null.
     */
    private FacilityActivity facilities;

    /** The screen a facility row opens, built from the Intent the row gives. */
    private <T extends android.app.Activity> T open(int row, Class<T> screen) {
        // Creating the menu only once keeps every row click, and its recorded Intent, on the same
        // activity.
        if (facilities == null) {
            facilities = Robolectric.buildActivity(FacilityActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FacilityActivity.class)).setup().get();
        }
        facilities.findViewById(row).performClick();
        Intent next = shadowOf(facilities).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void eachFacilityOpensItsPage() {
        // The row, title and host arrays are read by the same index, so they must stay in the same
        // order and length.
        int[] rows = {R.id.facility_1, R.id.facility_5, R.id.facility_8, R.id.facility_2, R.id.facility_9};
        int[] titles = {R.string.facility_irimo, R.string.facility_141, R.string.facility_smartcard, R.string.facility_dana, R.string.facility_symfa};
        String[] hosts = {"www.irimo.ir", "www.141.ir", "www.smartcard.rmto.ir:7003", "apps.dana-insurance.com", "symfa.moi.ir"};
        for (int i = 0; i < rows.length; i++) {
            WebviewActivity page = open(rows[i], WebviewActivity.class);
            assertEquals(page.getString(titles[i]), ((TextView) page.findViewById(R.id.title)).getText().toString());
            String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
            // Only the scheme, the host (with its port where given) and the slash that follows are
            // checked; the URL is passed as the message so a failure shows it.
            assertTrue(url, url.startsWith("http://" + hosts[i] + "/"));
        }
        int[] offences = {R.id.offence_first, R.id.offence_second, R.id.offence_third};
        // The pageid values match the offence rows and headers by index.
        String[] pages = {"2371666", "395", "2554"};
        int[] headers = {R.string.offence_header, R.string.negative_certificate_header, R.string.vin_header};
        for (int i = 0; i < offences.length; i++) {
            OffenceActivity offence = open(offences[i], OffenceActivity.class);
            assertEquals(offence.getString(headers[i]), ((TextView) offence.findViewById(R.id.header)).getText().toString());
            assertEquals("http://estelam.rahvar120.ir/index.jsp?pageid=" + pages[i],
                    shadowOf((WebView) offence.findViewById(R.id.offence_webview)).getLastLoadedUrl());
        }
    }

    /**
     * The vehicle offence inquiry: an incomplete form or an ID that isn't 8 digits stays; a full one is typed into
     * the page, whose answer keeps the ID for next time; the back button reloads the form.
     */
    @Test
    public void offenceInquiryFormRules() {
        OffenceActivity offence = open(R.id.offence_first, OffenceActivity.class);
        WebView web = offence.findViewById(R.id.offence_webview);
        View submit = offence.findViewById(R.id.submit);
        EditText id = offence.findViewById(R.id.input);
        ((EditText) offence.findViewById(R.id.captcha_input)).setText("7x'9");
        // Seven digits: the submit button stays visible, which is how the test sees that nothing
        // was sent.
        id.setText("1234567");
        submit.performClick();
        assertEquals(View.VISIBLE, submit.getVisibility());

        // Eight digits together with a captcha is enough, and the button hides once the form is
        // sent.
        id.setText("12345678");
        submit.performClick();
        assertEquals(View.GONE, submit.getVisibility());
        // The form is sent by loading a script into the WebView, so the last loaded URL holds that
        // script.
        String script = shadowOf(web).getLastLoadedUrl();
        // The captcha's apostrophe must appear escaped as \' inside the quoted jQuery value, or
        // the script would break.
        assertTrue(script, script.contains("$('#capcha').val('7x\\'9');$('#hashtraghami').val('12345678');send();"));
        // The host's page answers.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://estelam.rahvar120.ir/index.jsp?pageid=2371666");
        // Robolectric's WebView loads no pages, so calling onPageFinished by hand plays the host's
        // answer; that answer is what saves the ID under LAST_OFFENCE.
        assertEquals("12345678", AppConfig.preferences.getString("LAST_OFFENCE", ""));

        // The floating button reloads the inquiry page and shows the submit button again.
        offence.findViewById(R.id.fab).performClick();
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertEquals("http://estelam.rahvar120.ir/index.jsp?pageid=2371666", shadowOf(web).getLastLoadedUrl());
        // Opening the row again builds a new screen, which takes the saved ID but leaves the
        // captcha empty.
        OffenceActivity again = open(R.id.offence_first, OffenceActivity.class);
        assertEquals("12345678", ((EditText) again.findViewById(R.id.input)).getText().toString());
        assertFalse(((EditText) again.findViewById(R.id.captcha_input)).getText().length() > 0);
    }
}
