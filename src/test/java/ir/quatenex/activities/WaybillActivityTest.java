/*
 * Drives WaybillActivity through its zone picker dialog and checks what reaches the server and
 * what the screen shows. Each test builds the activity with open(), takes the picker as the latest
 * dialog and picks a state in its state spinner. It then runs the main looper until the server's
 * answer has been handled, and only then reads the dialog or the activity's list. The first test
 * goes on through a zone to the company list and its call button. The second stops at a state with
 * no zones and cancels the picker.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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

import unnamed.AppConfig;

/** The freight companies of a zone (WaybillActivity, a row of the loads tab). */
@RunWith(RobolectricTestRunner.class)
public class WaybillActivityTest {

    /**
     * A new server is started for each test, so every call read here comes from this test alone.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * setup() runs create, start and resume, so the picker the activity shows is already the
     * latest dialog when this returns.
     */
    private WaybillActivity open() {
        return Robolectric.buildActivity(WaybillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WaybillActivity.class)).setup().get();
    }

    @Test
    public void companiesOfAZone() throws Exception {
        WaybillActivity activity = open();
        Dialog zoneDialog = ShadowDialog.getLatestDialog();
        View zoneSpinner = zoneDialog.findViewById(R.id.relatedZoneSpinner);
        // The typed text filters the state list before the row with this title is tapped. The zone
        // spinner becomes visible only once that state's zones have been handled, so the test
        // waits for that.
        AppRule.pickInSpinner(AppRule.openSpinner(zoneDialog.findViewById(R.id.stateSpinnerUserPickZone), "ته"), "تهران");
        AppRule.idleUntil(() -> zoneSpinner.getVisibility() == View.VISIBLE, 20000);

        // An empty search leaves the whole zone list to pick from.
        AppRule.pickInSpinner(AppRule.openSpinner(zoneSpinner, ""), "تهران - جنوب");
        zoneDialog.findViewById(R.id.btnSubmitZone).performClick();
        // Submitting requests the zone's companies, and the list fills from the server's answer.
        // The looper runs until the list has a row, then 200 ms more so the RecyclerView lays its
        // rows out before getChildAt reads them.
        AppRule.idleUntil(() -> activity.companies.size() > 0, 20000);
        AppRule.idleFor(200);

        // lastCall throws when the endpoint was never called, so this also proves the request was
        // sent.
        assertEquals("1", app.lastCall("getAllCompanyWithSameZoneID").param("ZoneID"));
        View row = activity.recyclerView.getChildAt(0);
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("باربري ايران پيما", ((TextView) row.findViewById(R.id.companyName)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.companyShare).getVisibility());
        row.findViewById(R.id.companyCall).performClick();
        // Robolectric records started activities instead of launching them; the next one is the
        // intent of the call button.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:02155001122", dial.getDataString());
        // The picker closed on a choice leaves the screen open.
        assertTrue(!zoneDialog.isShowing() && !activity.isFinishing());
    }

    /** A state without zones hides the zone picker; closing the picker before a choice closes the screen. */
    @Test
    public void stateWithoutZonesAndClosingThePicker() throws Exception {
        WaybillActivity activity = open();
        Dialog zoneDialog = ShadowDialog.getLatestDialog();
        AppRule.pickInSpinner(AppRule.openSpinner(zoneDialog.findViewById(R.id.stateSpinnerUserPickZone), "قم"), "قم");
        // Both conditions are needed: a recorded call alone could be read before the answer was
        // handled, and the visibility checks below must see the state after it.
        AppRule.idleUntil(() -> app.server.calls.size() > 0 && !activity.progressDialog.isShowing(), 20000);
        assertEquals("23", app.lastCall("getZonesByStateCode").param("StateCode"));
        assertEquals(View.GONE, zoneDialog.findViewById(R.id.relatedZoneSpinner).getVisibility());
        assertEquals(View.INVISIBLE, zoneDialog.findViewById(R.id.btnSubmitZone).getVisibility());

        // cancel() takes the dialog's cancel path, as back or a tap outside would, unlike the
        // close after a choice in the other test.
        zoneDialog.cancel();
        AppRule.idleFor(100);
        assertTrue(activity.isFinishing());
    }
}
