/*
 * Opens ComputeTonKMActivity with an explicit intent and works its CustomSpinner fields through
 * AppRule. A spinner is opened with a filter text and then a row is picked by its label; picking a
 * state opens its city list at once. After a calculate click, each test waits for progressDialog
 * to close. It then checks the request the stub server recorded and the dialog or toast that
 * follows.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.StubServer;

/** The freight price of a route (ComputeTonKMActivity, a row of the loads tab), and CustomSpinner on it. */
@RunWith(RobolectricTestRunner.class)
public class ComputeTonKMActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * setup takes the activity through create, start and resume, so the spinners and buttons
     * exist.
     */
    private ComputeTonKMActivity open() {
        return Robolectric.buildActivity(ComputeTonKMActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComputeTonKMActivity.class)).setup().get();
    }

    /** Picks every field, typing to filter the states, and shows the server's fare. */
    @Test
    public void priceOfARouteComesFromTheServer() throws Exception {
        ComputeTonKMActivity activity = open();
        // Typed with the Persian yeh; the database spells the states with the Arabic one.
        ListView states = AppRule.openSpinner(activity.startStateSpinner, "آذربایجان");
        // Two states match the typed text.
        assertEquals(2, states.getAdapter().getCount());
        AppRule.pickInSpinner(states, "آذربايجان شرقي");
        assertEquals("16", activity.startStateSpinner.getTag());
        // The start state opens its cities at once.
        ListView cities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listSpinner);
        AppRule.pickInSpinner(cities, "تبريز");
        // Here the end state is filtered by a typed prefix and then picked.
        AppRule.pickInSpinner(AppRule.openSpinner(activity.endStateSpinner, "اص"), "اصفهان");
        AppRule.pickInSpinner((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listSpinner), "کاشان");
        // An empty filter leaves every vehicle type listed.
        AppRule.pickInSpinner(AppRule.openSpinner(activity.vehicleTypeSpinner, ""), "تريلي");

        activity.calculateButton.performClick();
        // The progress dialog closing marks the end of the call.
        AppRule.idleUntil(() -> !activity.progressDialog.isShowing(), 20000);

        // lastCall gives the latest recorded request to getFreightApp, and its path ends in that
        // name.
        StubServer.Call call = app.lastCall("getFreightApp");
        assertEquals("getFreightApp", call.path.substring(call.path.lastIndexOf('/') + 1));
        assertEquals("16", call.param("StartStateCode"));
        // Cities are picked for a state by the first two characters of CityXID (ZoneRepository),
        // so 1302 belongs to the end state coded 13.
        assertEquals("1302", call.param("EndCityCode"));
        assertEquals("1", call.param("VehicleTypeCode"));
        Dialog result = ShadowDialog.getLatestDialog();
        // The start label joins the state and city names with a space.
        assertEquals("آذربايجان شرقي تبريز", ((TextView) result.findViewById(R.id.startItem)).getText().toString());
        assertEquals("تريلي", ((TextView) result.findViewById(R.id.vehicleItem)).getText().toString());
        String cost = ((TextView) result.findViewById(R.id.cost)).getText().toString();
        // The cost must have digit groups of three joined by commas, at least three groups with no
        // leading zeros needed, followed by the unit and a trailing space. For example "2,450,000
        // تومان " matches, while "950,000" does not.
        assertTrue(cost, cost.matches("\\d{1,3}(,\\d{3}){2,} تومان "));
        result.findViewById(R.id.submit).performClick();
        // The result dialog's submit button closes it.
        assertFalse(result.isShowing());
    }

    /** A route the server has no fare for ("0") shows the fixed message; a failed call a toast and no dialog. */
    @Test
    public void noFareAndNetworkErrors() throws Exception {
        ComputeTonKMActivity activity = open();
        // Only the vehicle type is picked before calculate.
        AppRule.pickInSpinner(AppRule.openSpinner(activity.vehicleTypeSpinner, "وا"), "وانت");
        activity.calculateButton.performClick();
        AppRule.idleUntil(() -> !activity.progressDialog.isShowing(), 20000);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("کرایه ای برای این مسیر مشخص نگردیده است!", ((TextView) result.findViewById(R.id.cost)).getText().toString());
        result.dismiss();

        // With the stub server closed, the next call fails.
        app.server.close();
        int shown = ShadowDialog.getShownDialogs().size();
        activity.calculateButton.performClick();
        AppRule.idleUntil(() -> !activity.progressDialog.isShowing(), 20000);
        assertEquals(activity.getString(R.string.networkConnectionError), ShadowToast.getTextOfLatestToast());
        // The failing click adds exactly one shown dialog, which fits the progress dialog shown
        // during the call and no result dialog after it.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
