/*
 * Tests the paged allocation lists against the "bidding" allocations on app.server, after signing
 * in a driver with a vehicle before each test. ids reads the allocation number from every row
 * except the adapter's last item. lastCall fetches the latest getAllAllocations request so its
 * parameters can be checked. The tests cover paging and the details view, one salon's list opened
 * through ShowAllocationActivity while a full list stays open, and the empty state.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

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

import stub.StubServer;

/**
 * My allocations, paged, with their details (MyAllocationsActivity, from the turn system's allocations card;
 * AllocationListFragment, AllocationListAdapter), and one salon's allocations (SalonAdapter run type 4).
 */
@RunWith(RobolectricTestRunner.class)
public class MyAllocationsActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Before
    public void signIn() {
        app.signInDriverWithVehicle("09120000001");
    }

    private static List<String> ids(RecyclerView list) throws InterruptedException {
        List<String> ids = new ArrayList<>();
        // The adapter holds one extra item after the allocations, so the loop stops before it:
        // with 13 items, it reads 12 ids.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            // Stripping every non-digit drops the label text and keeps only the allocation number.
            ids.add(((TextView) AppRule.row(list, i).findViewById(R.id.allocation_id)).getText().toString().replaceAll("\\D", ""));
        }
        return ids;
    }

    private StubServer.Call lastCall() {
        return app.lastCall("getAllAllocations");
    }

    @Test
    public void myAllocationsPageAndOpenDetails() throws Exception {
        // Allocation 3012 (a pallet good) of an amount with a zero right after the point.
        for (com.google.gson.JsonElement a : app.server.store.getAsJsonObject("bidding").getAsJsonArray("allocations")) {
            if (a.getAsJsonObject().get("AllocationID").getAsInt() == 3012) {
                // An amount of 10.05 checks that the zero right after the point is kept when the
                // amount is shown.
                a.getAsJsonObject().addProperty("Amount", 10.05);
            }
        }
        MyAllocationsActivity activity = Robolectric.buildActivity(MyAllocationsActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() > 1, 20000);
        // A page of ten, newest first; the end of the list brings the other two.
        assertEquals(11, list.getAdapter().getItemCount());
        // Binding the last item brings the end of the list into play, which makes the next page
        // load.
        AppRule.row(list, 10);
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() == 13, 20000);
        assertEquals(List.of("3012", "3011", "3010", "3009", "3008", "3007", "3006", "3005", "3004", "3003", "3002", "3001"),
                ids(list));
        // The second request carries Offset 2, and Max 3012, which is the newest allocation's id.
        assertEquals("2", lastCall().param("Offset"));
        assertEquals("3012", lastCall().param("Max"));
        // Shown as 10.05, not 10.5, so the display keeps the zero.
        assertEquals("10.05", ((TextView) AppRule.row(list, 0).findViewById(R.id.label_amount)).getText().toString());

        AppRule.row(list, 0).findViewById(R.id.row_container_company).performClick();
        AppRule.idleFor(300);
        ViewGroup details = activity.findViewById(R.id.detailsList);
        // The first child of the details holds the allocation number and the third holds the load
        // code.
        assertEquals("شماره تخصیص: 3012", ((TextView) details.getChildAt(0)).getText().toString());
        assertEquals("کد بار: 7004", ((TextView) details.getChildAt(2)).getText().toString());
        activity.findViewById(R.id.backButton).performClick();
        AppRule.idleFor(300);
        // After back, the details view is gone from the layout and the list is visible again.
        assertNull(activity.findViewById(R.id.detailsList));
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aSalonsAllocationsOnly() throws Exception {
        // The whole list, still open behind, keeps its own rows.
        MyAllocationsActivity all = Robolectric.buildActivity(MyAllocationsActivity.class).setup().visible().get();
        RecyclerView allList = all.findViewById(R.id.recyclerView);
        AppRule.idleUntil(() -> allList.getAdapter().getItemCount() > 1, 20000);
        // The loads tab's row for one salon's allocations: a state, then its salon (run type 4).
        ShowAllocationActivity activity = Robolectric.buildActivity(ShowAllocationActivity.class).setup().visible().get();
        // Row 1 of the states list picks a state, and then the first salon row opens that salon's
        // allocations.
        AppRule.row(activity.findViewById(R.id.states_list), 1).performClick();
        AppRule.idleUntil(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0, 20000);
        AppRule.row(activity.findViewById(R.id.recycler_view), 0).performClick();
        // Only salon rows have a turn label, so its presence shows the salon list has been drawn.
        AppRule.idleUntil(() -> activity.findViewById(R.id.label_turn) != null, 20000);
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // The request was filtered by SalonID 12.
        assertEquals("12", lastCall().param("SalonID"));
        // Salon 14's allocations, 3007 and 3008, are left out.
        assertEquals(List.of("3012", "3011", "3010", "3009", "3006", "3005", "3004", "3003", "3002", "3001"), ids(list));
        assertEquals("نوبت: 45011", ((TextView) AppRule.row(list, 0).findViewById(R.id.label_turn)).getText().toString());
        // Redrawn, the whole list still shows 3008, which that salon lacks.
        allList.getAdapter().notifyDataSetChanged();
        // Rebound after the salon list loaded, the full list's fifth row is still 3008 (3012,
        // 3011, 3010, 3009, 3008), so the two lists do not share their rows.
        assertEquals("3008", ((TextView) AppRule.row(allList, 4).findViewById(R.id.allocation_id)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void noAllocationsShowTheEmptyView() throws Exception {
        // The allocations are emptied before the activity opens, so the first load returns none.
        app.server.store.getAsJsonObject("bidding").add("allocations", new JsonArray());
        MyAllocationsActivity activity = Robolectric.buildActivity(MyAllocationsActivity.class).setup().visible().get();
        AppRule.idleUntil(() -> activity.findViewById(R.id.state_empty).getVisibility() == View.VISIBLE, 20000);
        // With no rows, the list is not visible and the error view stays gone.
        assertTrue(activity.findViewById(R.id.recyclerView).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.state_error).getVisibility());
    }
}
