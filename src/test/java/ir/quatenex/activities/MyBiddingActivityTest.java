/*
 * Tests MyBiddingActivity's list of the driver's bids, checked against the "bidding" tenders on
 * app.server, and withdrawing a bid from the details view. openMyBids builds the activity and
 * waits until its list has the expected number of rows and a getMyBiddingList call has been
 * recorded. It then returns the list, whose context is the activity. The tests check an expired
 * tender's row, a withdrawal that removes the bid from the server's store, and the message shown
 * when the withdraw answer has no status.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My bids (MyBiddingActivity, the loads tab's row; BiddingListFragment, GoodListAdapter), a bid withdrawn. */
@RunWith(RobolectricTestRunner.class)
public class MyBiddingActivityTest {

    @Rule
    public AppRule app = new AppRule();

    private RecyclerView openMyBids(int rows) throws InterruptedException {
        MyBiddingActivity activity = Robolectric.buildActivity(MyBiddingActivity.class).setup().visible().get();
        RecyclerView bids = activity.findViewById(R.id.rcvList);
        // Both conditions must hold, so a row count reached before the server was asked does not
        // end the wait.
        AppRule.idleUntil(() -> bids.getAdapter().getItemCount() == rows
                && app.server.calls.stream().anyMatch(c -> c.path.endsWith("getMyBiddingList")), 20000);
        return bids;
    }

    @Test
    public void aWithdrawnBidLeavesMyBidsAndAClosedOneCanNoLongerBeOpened() throws Exception {
        app.signInDriverWithVehicle("09120000001");
        JsonObject tenders = new JsonObject();
        for (com.google.gson.JsonElement e : app.server.store.getAsJsonObject("bidding").getAsJsonArray("tenders")) {
            // Gson's add keeps the same element objects, so changes made through this index reach
            // the server's store, and later checks read them back.
            tenders.add(e.getAsJsonObject().get("GoodID").getAsString(), e);
        }
        // An earlier bid on 9103, whose time is up.
        tenders.getAsJsonObject("9103").getAsJsonObject("Bids").addProperty("0012345679", 40000000);
        RecyclerView bids = openMyBids(2);
        MyBiddingActivity activity = (MyBiddingActivity) bids.getContext();

        View closed = AppRule.row(bids, 1);
        assertEquals("9103", ((TextView) closed.findViewById(R.id.goodIdText)).getText().toString());
        assertEquals(activity.getString(R.string.time_finished), ((TextView) closed.findViewById(R.id.remainingTimeText)).getText().toString());
        // A closed tender's row hides its details button, so it cannot be opened.
        assertEquals(View.GONE, closed.findViewById(R.id.detailsButton).getVisibility());

        View open = AppRule.row(bids, 0);
        assertEquals("9102", ((TextView) open.findViewById(R.id.goodIdText)).getText().toString());
        open.findViewById(R.id.detailsButton).performClick();
        AppRule.idleFor(300);
        // The details view shows the current bid with thousands separators.
        assertEquals("21,000,000", ((TextView) activity.findViewById(R.id.input_price)).getText().toString());
        activity.findViewById(R.id.img_submit).performClick();
        // button1 is the positive button of the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Waits for a showing dialog that has a message text, which is the result dialog and not
        // the progress one.
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.messageText) != null
                && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.tender_is_deleted), ((TextView) result.findViewById(R.id.messageText)).getText().toString());
        // After the withdrawal, tender 9102 no longer holds a bid under that key.
        assertFalse(tenders.getAsJsonObject("9102").getAsJsonObject("Bids").has("0012345679"));

        // Opened again, my bids hold only the closed tender.
        RecyclerView again = openMyBids(1);
        assertEquals("9103", ((TextView) AppRule.row(again, 0).findViewById(R.id.goodIdText)).getText().toString());
    }

    @Test
    public void aWithdrawAnswerWithoutAStatusShowsTheInternalProblem() throws Exception {
        app.signInDriverWithVehicle("09120000001");
        JsonObject unexpected = new JsonObject();
        unexpected.addProperty("Response", "ok");
        // Every deleteTender call is answered with an object that has only Response "ok" and no
        // status field.
        app.server.on("deleteTender", c -> unexpected);
        // No extra bid is added in this test, so only one row is expected.
        RecyclerView bids = openMyBids(1);
        MyBiddingActivity activity = (MyBiddingActivity) bids.getContext();

        AppRule.row(bids, 0).findViewById(R.id.detailsButton).performClick();
        AppRule.idleFor(300);
        activity.findViewById(R.id.img_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // The progress dialog goes once the answer is in, and the result says what happened.
        AppRule.idleUntil(() -> app.calls("deleteTender").size() == 1 && ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()), 20000);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals(activity.getString(R.string.internal_problem), ((TextView) result.findViewById(R.id.messageText)).getText().toString());
    }
}
