/*
 * Drives the smart-number screen of GetTurnActivity through Robolectric against the stub server
 * held by the AppRule. Each test reaches the screen from the home card via openSmartNumber, fills
 * both fields and taps next via check, then waits for the fragment in containerLayout or the error
 * text to change. openSmartNumber sets the screen and activity fields that every later step reads,
 * so it has to run first in each test. Assertions read view text, the shared AppState level and
 * the requests the stub server recorded.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import ir.quatenex.R;
import ir.quatenex.activities.GetTurnActivity;
import ir.quatenex.activities.NewHomeActivity;
import ir.quatenex.activities.TurnInfoActivity;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

/**
 * The driver and vehicle check by national code and vehicle smart number (GetMelliSmartNumberInfo),
 * and on from there to a turn for them (DriverVehicleFragment, RunType 2).
 */
@RunWith(RobolectricTestRunner.class)
public class SmartNumberFragmentTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets a fresh rule; its server
     * field holds the store that tests edit before the screens ask for it, and the calls that
     * tests assert on.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * Kept so a test can drive the activity's lifecycle, as the dropped-answer test does when it
     * destroys the screen while a request is out.
     */
    private ActivityController<GetTurnActivity> screen;
    private GetTurnActivity activity;

    /**
     * Starts GetTurnActivity from the Intent that the home card's click launched, so it gets the
     * same extras as a real tap. It then taps the smart-number entry and runs the main looper, so
     * the posted fragment change has run before any field is looked up.
     */
    private void openSmartNumber() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        home.findViewById(R.id.newHome_GetTurnCard).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(GetTurnActivity.class, intent).setup();
        activity = screen.get();
        activity.findViewById(R.id.smartNumberLayout).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fills both inputs and taps next without waiting. The returned view is the one the fragment
     * writes errors to. Callers read it at once for local validation, or clear it and wait for the
     * server's answer.
     */
    private TextView check(String melliCode, String smartNumber) {
        ((EditText) activity.findViewById(R.id.edt_meli)).setText(melliCode);
        ((EditText) activity.findViewById(R.id.edt_smart_number)).setText(smartNumber);
        activity.findViewById(R.id.locate_next).performClick();
        return activity.findViewById(R.id.tvLoginError);
    }

    @Test
    public void aKnownDriverAndVehicleOpenTheirDetails() throws Exception {
        openSmartNumber();
        // Before a lookup the next button is visible; the end of this test checks that it is
        // hidden once the details replace the form.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.locate_next).getVisibility());
        check("0012345679", "1234567");
        // The lookup answers asynchronously, so the test waits for the container to hold
        // DriverVehicleFragment instead of asserting right after the click.
        AppRule.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.containerLayout)
                instanceof DriverVehicleFragment, 20000);
        ShadowLooper.idleMainLooper();

        String info = ((TextView) activity.findViewById(R.id.driver_vehicle_info)).getText().toString();
        assertTrue(info, info.contains("علي رضايي"));
        assertTrue(info, info.contains("09120000001"));
        assertTrue(info, info.contains("11 ایران 345 ع 12"));
        // The registry's loading type 101 is a trailer with a flat bed (VehicleTransformation).
        assertEquals("تريلي", ((TextView) activity.findViewById(R.id.driver_vehicle_capacity)).getText().toString());
        assertEquals("کفي", ((TextView) activity.findViewById(R.id.driver_vehicle_loader)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.locate_next).getVisibility());
        // The shared level counter in AppState has moved to 4 by the details step.
        assertEquals(4, AppState.currentLevel);
    }

    @Test
    public void anOperatorTakesATurnForTheDriverAndVehicleChecked() throws Exception {
        // Mohammad Ahmadi's earlier turn is over; his ten-wheeler (loading type 102) goes to Rey's salon.
        for (JsonElement e : app.server.store.getAsJsonObject("turns").getAsJsonArray("queue")) {
            // The store is edited before any screen opens, so the server's later answers already
            // see it; only the entry whose TurnID is 1003 changes.
            if (e.getAsJsonObject().get("TurnID").getAsLong() == 1003) {
                e.getAsJsonObject().addProperty("TurnStatusID", 9);
            }
        }
        // The operator is the driver signed in on this phone.
        app.signInDriver("09120000001", "2456789");
        openSmartNumber();
        check("0098765432", "2345678");
        AppRule.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.containerLayout)
                instanceof DriverVehicleFragment, 20000);
        AppRule.idleFor(200);
        // Next on the details leads to the state list, and its first row picks the state whose
        // salons are then fetched.
        activity.findViewById(R.id.driver_vehicle_next).performClick();
        AppRule.idleFor(200);
        ((RecyclerView) activity.findViewById(R.id.states_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRule.idleFor(200);
        RecyclerView salons = activity.findViewById(R.id.recycler_view);
        AppRule.idleUntil(() -> salons.getAdapter().getItemCount() > 0, 20000);
        AppRule.idleFor(200);
        // Pulled to refresh, the list asks again for this vehicle's salons.
        AppRule.pullToRefresh(activity.findViewById(R.id.swipe_refresh_layout));
        // Waits for both a second getOnlineSalonsForState call and a filled list, so the click
        // below lands on a row bound after the refresh.
        AppRule.idleUntil(() -> app.calls("getOnlineSalonsForState").size() == 2 && salons.getAdapter().getItemCount() > 0, 20000);
        AppRule.idleFor(200);
        // Compares the first recorded call with the last: the refresh must send the same
        // VehicleCapacity as the first fetch for the checked vehicle.
        assertEquals(app.calls("getOnlineSalonsForState").get(0).param("VehicleCapacity"), app.lastCall("getOnlineSalonsForState").param("VehicleCapacity"));
        salons.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The confirmation screen is built by hand from the Intent the salon click started,
        // because Robolectric does not launch started activities on its own.
        TurnInfoActivity confirm = Robolectric.buildActivity(TurnInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("محمد احمدي", ((TextView) confirm.findViewById(R.id.d_fullname)).getText().toString());
        confirm.findViewById(R.id.btn_open).performClick();
        // Tapping open sends IsSmartFree; the test waits for that request, then for the result
        // dialog's text view.
        AppRule.idleUntil(() -> app.server.calls.stream().anyMatch(c -> c.path.endsWith("/IsSmartFree")), 20000);
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text) != null, 20000);

        StubServer.Call taken = app.server.calls.stream().filter(c -> c.path.endsWith("/IsSmartFree")).findFirst().get();
        // The checked driver and vehicle go out as MelliCode and VehicleSmartNumber, while
        // OperatorMelliCode carries the signed-in driver's national code, the one the first test
        // looks up.
        assertEquals("0098765432", taken.param("MelliCode"));
        assertEquals("2345678", taken.param("VehicleSmartNumber"));
        assertEquals("2", taken.param("Own"));
        assertEquals("2", taken.param("Capacity"));
        assertEquals("0012345679", taken.param("OperatorMelliCode"));
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString();
        // The dialog text holds the username string followed directly by the new turn's number,
        // 1004.
        assertTrue(message, message.contains(confirm.getString(R.string.username) + "1004"));
    }

    @Test
    public void anAnswerAfterTheScreenIsClosedIsDropped() throws Exception {
        openSmartNumber();
        check("0012345679", "1234567");
        // The lifecycle is torn down while the lookup is still out. The test waits for the server
        // to record the request, then idles 500 ms more so the answer reaches a destroyed screen.
        // It has no assertion: it passes as long as nothing thrown on the main looper fails it.
        screen.pause().stop().destroy();
        AppRule.idleUntil(() -> !app.calls("GetMelliSmartNumberInfo").isEmpty(), 20000);
        AppRule.idleFor(500);
    }

    @Test
    public void incompleteInputsAndUnknownNumbersShowWhy() throws Exception {
        openSmartNumber();
        // The count is taken before the bad inputs, so the equality below shows that none of them
        // reached the server.
        int calls = app.server.calls.size();
        assertEquals(activity.getString(R.string.login_error_invalid_input), check("001234", "1234567").getText().toString());
        assertEquals(activity.getString(R.string.login_error_invalid_input), check("0012345679", " 123456 ").getText().toString());
        // Both values here are 1234567, and the result is the same-value error rather than
        // invalid_input, so equal inputs are reported even though a seven-digit national code is
        // also short.
        assertEquals(activity.getString(R.string.sameNationalCodeSmartError), check("1234567", "1234567").getText().toString());
        assertEquals(calls, app.server.calls.size());

        // The registry answers "-1" for a driver or vehicle it doesn't know; the driver is named first.
        String[][] cases = {{"0000000000", "1234567", activity.getString(R.string.invalid_driver)},
                {"0012345679", "7777777", activity.getString(R.string.invalid_vehicle)},
                {"0000000000", "7777777", activity.getString(R.string.invalid_driver)}};
        // Each case clears the error first, so the wait picks up the new answer and not the
        // previous case's text; after each refusal SmartNumberFragment is still in the container.
        for (String[] c : cases) {
            TextView error = check(c[0], c[1]);
            error.setText("");
            AppRule.idleUntil(() -> error.getText().length() > 0, 20000);
            assertEquals(c[2], error.getText().toString());
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerLayout) instanceof SmartNumberFragment);
        }
        // With the stub server closed, the same valid pair that opened details in the first test
        // gets the server error text instead.
        app.server.close();
        TextView error = check("0012345679", "1234567");
        AppRule.idleUntil(() -> error.getText().length() > 0, 20000);
        assertEquals(activity.getString(R.string.login_error_server), error.getText().toString());
    }
}
