/*
 * Robolectric tests of the tender flow for a driver signed in with a vehicle: the list of open
 * tenders, a bid placed through a tender's detail page, the driver's own bids with their remaining
 * time, and the ban messages. openTenders builds the screen and waits for rows. bid drives one bid
 * from a row to the answer dialog. tender reads the stub server's store, so a test can check what
 * a bid left there or change the data under a screen that is already loaded. Changes made after
 * the list has loaded are how the tests tell the app's local range check apart from the server's
 * own check.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Open tenders for the driver's vehicle (NewBiddingStateActivity, the loads tab's row; BiddingListFragment2,
 * GoodListAdapter), a bid on one (TenderDetailFragment), and my bids with their countdown (MyBiddingActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class NewBiddingStateActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Set by openTenders and used by bid to reach the detail page's views, so openTenders must run
     * before bid.
     */
    private NewBiddingStateActivity activity;

    @Before
    public void signIn() {
        app.signInDriverWithVehicle("09120000001");
    }

    private RecyclerView openTenders() throws InterruptedException {
        // setup().visible() takes the screen through resume and attaches its window, so rows get
        // laid out and can be read.
        activity = Robolectric.buildActivity(NewBiddingStateActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv_goods);
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() > 0, 20000);
        return list;
    }

    private static List<String> ids(RecyclerView list) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Collects the id shown on each row in adapter order, so whole lists can be compared
            // by position.
            ids.add(((TextView) AppRule.row(list, i).findViewById(R.id.goodIdText)).getText().toString());
        }
        return ids;
    }

    /** Opens the tender of the row at this position and offers this amount; the dialog the answer shows. */
    private Dialog bid(RecyclerView list, int position, String amount) throws InterruptedException {
        AppRule.row(list, position).findViewById(R.id.detailsButton).performClick();
        // Gives the detail fragment time to be added before its price field is looked up.
        AppRule.idleFor(300);
        ((TextView) activity.findViewById(R.id.input_price)).setText(amount);
        activity.findViewById(R.id.btn_tender_confirm_wd).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        if (shown.findViewById(android.R.id.button1) == null) {
            return shown; // refused before asking the server
        }
        shown.findViewById(android.R.id.button1).performClick();
        // The wait needs both the message view and isShowing, so it cannot return the confirmation
        // dialog that was just tapped.
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.messageText) != null
                && ShadowDialog.getLatestDialog().isShowing(), 20000);
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.messageText)).getText().toString();
    }

    private JsonObject tender(long id) {
        // Matches on GoodID in the stub's bidding store; failing with AssertionError names the
        // missing id instead of causing a null error later.
        for (com.google.gson.JsonElement e : app.server.store.getAsJsonObject("bidding").getAsJsonArray("tenders")) {
            if (e.getAsJsonObject().get("GoodID").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no tender " + id);
    }

    @Test
    public void bidWithinTheRangeShowsInMyBidsWithItsCountdown() throws Exception {
        RecyclerView list = openTenders();
        // Open tenders for a trailer, the closed one (9103) left out.
        assertEquals(List.of("9104", "9102", "9101"), ids(list));

        assertEquals(activity.getString(R.string.bid_is_ok), message(bid(list, 0, "25000000")));
        // The server keeps each bid under the driver's key in the tender's Bids object, so the
        // stored amount proves the bid reached it.
        assertEquals(25000000, tender(9104).getAsJsonObject("Bids").get("0012345679").getAsLong());
        // Popping the detail fragment returns to the list, whose first row now shows the bid with
        // thousands separators.
        activity.getSupportFragmentManager().popBackStackImmediate();
        AppRule.idleFor(300);
        assertEquals("پیشنهاد شما: 25,000,000 ریال", ((TextView) AppRule.row(list, 0).findViewById(R.id.priceText)).getText().toString());

        MyBiddingActivity mine = Robolectric.buildActivity(MyBiddingActivity.class).setup().visible().get();
        RecyclerView bids = mine.findViewById(R.id.rcvList);
        AppRule.idleUntil(() -> bids.getAdapter().getItemCount() == 2, 20000);
        assertEquals(List.of("9102", "9104"), ids(bids));
        // Four hours left shows green; the twenty minutes of 9102 show red.
        TextView left = AppRule.row(bids, 1).findViewById(R.id.remainingTimeText);
        // Four hours minus the seconds the test has run reads as 3:5x, hours then minutes.
        assertTrue(left.getText().toString(), left.getText().toString().matches("3:5\\d"));
        assertEquals(ContextCompat.getColor(mine, R.color.colorGreen), left.getCurrentTextColor());
        TextView closing = AppRule.row(bids, 0).findViewById(R.id.remainingTimeText);
        // Twenty minutes minus the run time falls between 0:00 and 0:19.
        assertTrue(closing.getText().toString(), closing.getText().toString().matches("0:[01]\\d"));
        assertEquals(ContextCompat.getColor(mine, R.color.remaining_time_red), closing.getCurrentTextColor());
    }

    @Test
    public void bidsOutsideTheRangeAreRefused() throws Exception {
        RecyclerView list = openTenders();
        // Taken before both bids, so the final count shows that neither out-of-range amount was
        // sent.
        int calls = app.server.calls.size();
        // 9104 takes 20,000,000 to 28,000,000.
        assertEquals(activity.getString(R.string.suggested_price_is_bigger), message(bid(list, 0, "29000000")));
        // Dismisses the refusal and pops the detail page, so the next bid starts from the list
        // again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(activity.getString(R.string.suggested_price_is_smaller), message(bid(list, 0, "19000000")));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(calls, app.server.calls.size());

        // The company raises its floor after the list was loaded: the server refuses with its reason.
        tender(9104).addProperty("MinPrice", 26000000);
        // The app still holds the range it loaded with the list, 20,000,000 to 28,000,000, so
        // 25,000,000 passes its own check and only the server refuses it; the app puts the
        // server's reason into amount_error.
        assertEquals(activity.getString(R.string.amount_error, "مبلغ باید بین 26,000,000 و 28,000,000 ریال باشد"),
                message(bid(list, 0, "25000000")));
        // The refused bid left nothing under the driver's key.
        assertFalse(tender(9104).getAsJsonObject("Bids").has("0012345679"));
    }

    @Test
    public void aBannedDriverIsToldHowLong() throws Exception {
        JsonObject driver = app.server.store.getAsJsonObject("bidding").getAsJsonObject("drivers").getAsJsonObject("09120000001");
        // Sets a ban of 12 hours on the driver in the stub store; the toast repeats the hours and
        // the list stays empty.
        driver.addProperty("BidBan", "12");
        activity = Robolectric.buildActivity(NewBiddingStateActivity.class).setup().visible().get();
        AppRule.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals("شما به مدت 12ساعت از شرکت در مناقصات جدید محروم هستید", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_goods)).getAdapter().getItemCount());

        // Each pull to refresh asks again (and is told again).
        for (int pulls = 1; pulls <= 2; pulls++) {
            // Opening the screen made the first getBiddingList call, so two calls are expected
            // after the first pull and three after the second.
            int asked = 1 + pulls;
            // Cleared so the wait needs a toast from this pull, not one left over from before.
            ShadowToast.reset();
            AppRule.pullToRefresh(activity.findViewById(R.id.swipe_container));
            AppRule.idleUntil(() -> app.calls("getBiddingList").size() == asked && ShadowToast.getLatestToast() != null, 20000);
        }

        // -1: a cancelled permit still under review.
        driver.addProperty("BidBan", "-1");
        ShadowToast.reset();
        // A new screen, so the list is asked for again and the new ban value is read.
        Robolectric.buildActivity(NewBiddingStateActivity.class).setup().visible();
        AppRule.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals("مجوز ابطال شده قبلی هنوز در حال بررسی توسط پشتیبانی نمونه است.", ShadowToast.getTextOfLatestToast());
    }
}
