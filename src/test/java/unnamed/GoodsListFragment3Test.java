/*
 * Walks the turn system in TurnsActivity under Robolectric: the turn button, then a state, then
 * its first salon, whose goods list is shown. The `activity` field is shared with the waiting
 * lambdas. `ids` reads the code of every good row and drops the last adapter item, which is not a
 * good. The tests check the filter request sent to getAllGoods and the company call, then paging
 * that requests the second page once and then stops.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.activities.TurnsActivity;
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

import stub.StubServer;

/** A salon's goods with the server's filter (GoodsListFragment3, GoodsAdapter2), from the turn system's menu. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListFragment3Test {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Held in a field so that the lambdas in `openSalonGoods` can read it while waiting.
     */
    private TurnsActivity activity;

    @Before
    public void signIn() {
        // Every test signs in a driver who has a vehicle before the turn screens open.
        app.signInDriverWithVehicle("09120000004");
    }

    /** The menu's turn card (RunType 6), the state Alborz, then its salon, whose goods open. */
    private RecyclerView openSalonGoods() throws InterruptedException {
        activity = Robolectric.buildActivity(TurnsActivity.class).setup().visible().get();
        AppRule.idleFor(200);
        activity.findViewById(R.id.mainmenu_turnbtn).performClick();
        AppRule.idleFor(200);
        AppRule.row(activity.findViewById(R.id.states_list), 1).performClick();
        // The salon list is created asynchronously, so the wait checks that it exists before
        // reading its adapter.
        AppRule.idleUntil(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0, 20000);
        AppRule.row(activity.findViewById(R.id.recycler_view), 0).performClick();
        // A count above 1 means at least one good, because one adapter item is not a good.
        AppRule.idleUntil(() -> activity.findViewById(R.id.goodRecycler) != null
                && ((RecyclerView) activity.findViewById(R.id.goodRecycler)).getAdapter().getItemCount() > 1, 20000);
        return activity.findViewById(R.id.goodRecycler);
    }

    private static List<String> ids(RecyclerView goods) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        // Stops one short of the adapter count so that the non-good item is left out. The label
        // text is stripped to leave the bare code.
        for (int i = 0; i < goods.getAdapter().getItemCount() - 1; i++) {
            ids.add(((TextView) AppRule.row(goods, i).findViewById(R.id.idText)).getText().toString().replace("کد بار:", ""));
        }
        return ids;
    }

    private StubServer.Call lastCall() {
        return app.lastCall("getAllGoods");
    }

    @Test
    public void salonGoodsFilteredByTheServerAndTheCompanyCalled() throws Exception {
        RecyclerView goods = openSalonGoods();
        // All of salon 12's goods, the one with nothing left too.
        assertEquals(List.of("7006", "7005", "7004", "7003", "7002", "7001"), ids(goods));

        // The FAB opens the filter dialog, which is then taken as the latest shown dialog.
        activity.findViewById(R.id.filterFab).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // An emptied max-weight field counts as 0 for the plus and minus buttons.
        TextView maxWeight = filter.findViewById(R.id.maxWeightEdit);
        maxWeight.setText("");
        filter.findViewById(R.id.increaseWeightBtn).performClick();
        assertEquals("1", maxWeight.getText().toString());
        filter.findViewById(R.id.decreaseWeightBtn).performClick();
        assertEquals("0", maxWeight.getText().toString());
        AppRule.pick(filter.findViewById(R.id.loaderTypeSpinner), "کفي");
        ((TextView) filter.findViewById(R.id.companyNameEdit)).setText("آریا");
        filter.findViewById(R.id.filterBtn).performClick();
        // Three adapter items are the two matching goods plus the non-good item.
        AppRule.idleUntil(() -> goods.getAdapter().getItemCount() == 3, 20000);
        // The picked loader title is sent as the code "Kafi", and the company name is sent as
        // typed.
        assertEquals("Kafi", lastCall().param("LoaderTypeID"));
        assertEquals("آریا", lastCall().param("CompanyName"));
        assertEquals(List.of("7003", "7001"), ids(goods));

        // The dialer is the phone's: the run shows the intent it gets.
        View call = AppRule.row(goods, 0).findViewById(R.id.callButton);
        assertEquals(View.VISIBLE, call.getVisibility());
        call.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // The dial is an ACTION_VIEW intent carrying the company's tel: URI.
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:02166001122", dial.getDataString());
    }

    @Test
    public void pagesLoadAsTheListScrolls() throws Exception {
        // A page size of 4 in the store splits the salon's six goods into two pages.
        app.server.store.getAsJsonObject("bidding").addProperty("pageSize", 4);
        RecyclerView goods = openSalonGoods();
        // Five items are the first four goods plus the non-good item.
        assertEquals(5, goods.getAdapter().getItemCount());
        // Reaching the item at index 4 (the end of the first page) asks for the next page. After
        // that, seven items are the six goods plus the extra item.
        AppRule.row(goods, 4);
        AppRule.idleUntil(() -> goods.getAdapter().getItemCount() == 7, 20000);
        AppRule.row(goods, 6);
        AppRule.idleFor(500);
        assertEquals(List.of("7006", "7005", "7004", "7003", "7002", "7001"), ids(goods));
        // The second request sends Offset "2" and, as Max, the first row's ID "7006".
        assertEquals("2", lastCall().param("Offset"));
        assertEquals("7006", lastCall().param("Max"));
        assertEquals(2, app.server.calls.stream().filter(c -> c.path.endsWith("getAllGoods")).count());
    }
}
