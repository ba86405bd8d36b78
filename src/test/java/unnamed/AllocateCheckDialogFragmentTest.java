/*
 * In @Before, opens ResidualGoodsActivity for a signed-in driver with a vehicle and walks down to
 * a salon's goods list. Each test then taps a good's allocate button and reads the dialog fragment
 * the activity adds under the tag "allocate". The checks cover the request the button sends and
 * the arguments of the TurnEntryFragment the dialog shows from the server's answer. The second
 * test edits the server's store between steps, and its answers follow those edits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonNull;

import ir.quatenex.activities.ResidualGoodsActivity;
import ir.quatenex.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.StubServer;

/** The allocation check of a residual good (GoodDetailsFragment's button, AllocateCheckDialogFragment). */
@RunWith(RobolectricTestRunner.class)
public class AllocateCheckDialogFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    private ResidualGoodsActivity activity;

    @Before
    public void openResidualGoods() throws InterruptedException {
        // Signing in before the activity is built means the screen starts with the driver and the
        // vehicle already stored.
        app.signInDriverWithVehicle("09120000001");
        activity = Robolectric.buildActivity(ResidualGoodsActivity.class).setup().visible().get();
        // Row 1 of the states list is tapped. The salon list's view can be absent until the answer
        // arrives, hence the null check in the wait.
        AppRule.row(activity.findViewById(R.id.states_list), 1).performClick();
        AppRule.idleUntil(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0, 20000);
        AppRule.row(activity.findViewById(R.id.recycler_view), 0).performClick();
        // At least two goods must be listed; row() later scrolls to each position asked for and
        // waits for its holder.
        AppRule.idleUntil(() -> activity.findViewById(R.id.rec_goods) != null
                && ((RecyclerView) activity.findViewById(R.id.rec_goods)).getAdapter().getItemCount() > 1, 20000);
    }

    /** Opens the details of the good at this position of the list and taps its allocate button. */
    private DialogFragment check(int position) throws InterruptedException {
        // Tapping a good opens its details, and 300 ms of looper time lets them appear before
        // their action button is tapped.
        AppRule.row(activity.findViewById(R.id.rec_goods), position).performClick();
        AppRule.idleFor(300);
        activity.findViewById(R.id.actionButton).performClick();
        // The count is taken after the click, but the server records a call only when the request
        // reaches it, so a larger count means this check's request arrived.
        int calls = app.server.calls.size();
        AppRule.idleUntil(() -> app.server.calls.size() > calls, 20000);
        // 500 ms more lets the answer be handled and the dialog be added before the tag lookup,
        // which gives null if none was added.
        AppRule.idleFor(500);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("allocate");
    }

    @Test
    public void allocationCheckAnswersFromTheServer() throws Exception {
        // In the server's data, position 2 is the good whose request carries GoodID 7003 and
        // SalonID 12.
        DialogFragment dialog = check(2);
        StubServer.Call call = app.lastCall("checkForAllocate");
        assertEquals("7003", call.param("GoodID"));
        assertEquals("12", call.param("SalonID"));
        // The turn hand-over opens with the server's answer: the wallet, the salon's price, the good open to residual drivers.
        Fragment entry = dialog.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(entry instanceof TurnEntryFragment);
        assertEquals(View.VISIBLE, entry.getView().findViewById(R.id.residual_login_panel).getVisibility());
        // The amounts reach the fragment as strings and the residual type as an int.
        assertEquals("1500000", entry.getArguments().getString("Wallet"));
        assertEquals("20000", entry.getArguments().getString("AllocationPrice"));
        assertEquals(0, entry.getArguments().getInt("ResidualType"));
    }

    @Test
    public void noWalletReadsAsZeroAndAGoneGoodOpensNothing() throws Exception {
        // The wallet is set to JSON null in the store, and the hand-over is expected to carry "0".
        app.server.store.getAsJsonObject("bidding").getAsJsonObject("drivers").getAsJsonObject("09120000001")
                .add("Wallet", JsonNull.INSTANCE);
        DialogFragment first = check(0);
        Fragment entry = first.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("0", entry.getArguments().getString("Wallet"));
        assertEquals(1, entry.getArguments().getInt("ResidualType"));
        first.dismiss();
        // Back leaves the good's details, so the goods list shows again for the next tap.
        activity.onBackPressed();
        AppRule.idleFor(300);

        // The good is taken off the salon meanwhile: the server answers 404 and no hand-over opens.
        for (com.google.gson.JsonElement good : app.server.store.getAsJsonObject("bidding").getAsJsonArray("goods")) {
            if (good.getAsJsonObject().get("GoodID").getAsInt() == 7004) {
                // Only good 7004 gets another salon; the other goods keep theirs.
                good.getAsJsonObject().addProperty("SalonID", 14);
            }
        }
        DialogFragment gone = check(1);
        // The dialog itself is still added, but its container holds no fragment.
        assertEquals(null, gone.getChildFragmentManager().findFragmentById(R.id.fragment_container));
    }
}
