/*
 * Checks the driver's turn list inside GetTurnActivity. The list loads a page of turns, loads the
 * next page when the last row comes into view, and opens a turn's salon queue in TurnInfoActivity
 * with that turn marked. openTurnList goes through the home screen, follows the started intent
 * into the panel, taps the turn list item and keeps the activity in a field for later lookups.
 * Before opening the list, the tests change the server store to add turns, shrink the page size,
 * blank a good's amount or change a turn's status. They then check which of the list, the error
 * view and the empty view is shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.activities.GetTurnActivity;
import ir.quatenex.activities.NewHomeActivity;
import ir.quatenex.activities.TurnInfoActivity;
import ir.quatenex.testing.AppRule;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.StubServer;

/** The driver's turns, paged (GetOnlineTurnsByInfo), and from a turn the queue of its salon (ShowInfoFragment). */
@RunWith(RobolectricTestRunner.class)
public class TurnListFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Set by openTurnList; the tests read views from it after the list opens.
     */
    private GetTurnActivity activity;

    private RecyclerView openTurnList() {
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        home.findViewById(R.id.newHome_GetTurnCard).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        activity = Robolectric.buildActivity(GetTurnActivity.class, intent).setup().get();
        activity.findViewById(R.id.turnListLayout).performClick();
        // Runs posted work once so the list fragment's views exist; the data itself arrives later
        // and each test waits for it.
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.recyclerView);
    }

    private JsonObject turn(long turnId) {
        for (JsonElement e : app.server.store.getAsJsonObject("turns").getAsJsonArray("queue")) {
            if (e.getAsJsonObject().get("TurnID").getAsLong() == turnId) {
                return e.getAsJsonObject();
            }
        }
        // A missing turn fails the test here, since each caller goes on to change the turn it
        // looks up.
        throw new AssertionError("no turn " + turnId);
    }

    @Test
    public void myTurnsComePageByPageAndOpenTheirSalonsQueue() throws Exception {
        app.signInDriver("09120000001", "2456789");
        // Two more turns of this driver, in the other salons, and pages of two.
        for (long[] extra : new long[][]{{2002, 12}, {5002, 9}}) {
            JsonObject copy = turn(1002).deepCopy();
            copy.addProperty("TurnID", extra[0]);
            copy.addProperty("SalonID", extra[1]);
            app.server.store.getAsJsonObject("turns").getAsJsonArray("queue").add(copy);
        }
        // Two per page makes the three turns span two requests.
        app.server.store.getAsJsonObject("turns2").addProperty("pageSize", 2);

        RecyclerView list = openTurnList();
        // The first page holds two turns.
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() == 2, 20000);
        // The end of the first page comes into view.
        AppRule.row(list, 1);
        // Showing row 1 triggers the second request, which brings the third turn.
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() == 3, 20000);
        AppRule.idleFor(300);
        assertEquals(activity.getString(R.string.turns), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        List<StubServer.Call> calls = app.calls("GetOnlineTurnsByInfo");
        assertEquals(2, calls.size());
        // The call log shows the paging: the first call asks from Offset 1 with GetCount true, and
        // the second from Offset 2 without the count and with Max 5002, the highest of the three
        // TurnIDs.
        assertEquals("1", calls.get(0).param("Offset"));
        assertEquals("true", calls.get(0).param("GetCount"));
        assertEquals("2", calls.get(1).param("Offset"));
        assertEquals("false", calls.get(1).param("GetCount"));
        assertEquals("5002", calls.get(1).param("Max"));

        // Newest first; the last is the turn in Rey's salon, with its login and the goods chosen for it.
        list.scrollToPosition(2);
        AppRule.idleFor(200);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(activity.getString(R.string.my_turn_number, "1002"),
                ((TextView) row.findViewById(R.id.my_turn_number)).getText().toString());
        assertEquals("سالن بار شهر ری - پايانه بار ري", ((TextView) row.findViewById(R.id.my_turn_salon)).getText().toString());
        // The login string takes the turn number and its password, 7314 in the stored turn.
        assertEquals(activity.getString(R.string.my_turn_login, "1002", "7314"),
                ((TextView) row.findViewById(R.id.my_turn_login)).getText().toString());
        String goods = ((TextView) row.findViewById(R.id.my_turn_goods)).getText().toString();
        // Only the ends of the goods text are checked: the first good, numbered with its name, and
        // a check mark at the end.
        assertTrue(goods, goods.startsWith("1. کاشی") && goods.endsWith("✓"));
        assertEquals(activity.getString(R.string.my_turn_expire, "08:10 - 1403/02/13"),
                ((TextView) row.findViewById(R.id.my_turn_expire)).getText().toString());

        // Tapping the row opens TurnInfoActivity for that turn's salon.
        row.performClick();
        Intent queue = shadowOf(activity).getNextStartedActivity();
        assertEquals(TurnInfoActivity.class.getName(), queue.getComponent().getClassName());
        TurnInfoActivity info = Robolectric.buildActivity(TurnInfoActivity.class, queue).setup().get();
        RecyclerView turns = info.findViewById(R.id.salon_turns_list);
        // The queue holds 1001 to 1003; the loop checks their order and that only 1002, this
        // driver's turn, has the turn_mine colour as its ColorDrawable background.
        AppRule.idleUntil(() -> turns.getAdapter().getItemCount() == 3, 20000);
        AppRule.idleFor(300);
        int mine = ContextCompat.getColor(info, R.color.turn_mine);
        for (int i = 0; i < 3; i++) {
            View item = turns.findViewHolderForAdapterPosition(i).itemView;
            String number = ((TextView) item.findViewById(R.id.turn_item_number)).getText().toString();
            assertEquals(String.valueOf(1001 + i), number);
            boolean marked = item.getBackground() instanceof ColorDrawable && ((ColorDrawable) item.getBackground()).getColor() == mine;
            assertEquals(number, "1002".equals(number), marked);
        }
        // Turns before the salon's current valid turn (1002) are greyed.
        assertEquals(0.5f, turns.findViewHolderForAdapterPosition(0).itemView.getAlpha(), 0f);
        // With turns present, the empty box stays hidden.
        assertEquals(View.GONE, info.findViewById(R.id.empty_box_layout).getVisibility());
    }

    @Test
    public void aTurnsGoodWithoutAnAmountGivesTheErrorView() throws Exception {
        app.signInDriver("09120000001", "2456789");
        // An empty minAmount on 1002's first good makes the list load fail, so the error view
        // shows and the list is hidden.
        turn(1002).getAsJsonArray("SelectedGoods").get(0).getAsJsonObject().addProperty("minAmount", "");
        RecyclerView list = openTurnList();
        View error = activity.findViewById(R.id.error_view);
        AppRule.idleUntil(() -> error.getVisibility() == View.VISIBLE, 20000);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void anUnknownDeviceGetsTheErrorViewAndNoTurnsTheEmptyView() throws Exception {
        // No driver is signed in yet, so the request comes from an unknown device and gives the
        // error view.
        RecyclerView list = openTurnList();
        View error = activity.findViewById(R.id.error_view);
        AppRule.idleUntil(() -> error.getVisibility() == View.VISIBLE, 20000);
        assertEquals(View.GONE, list.getVisibility());

        app.signInDriver("09120000001", "2456789");
        // After sign-in, TurnStatusID 9 takes 1002 out of the driver's turns, so reopening the
        // list shows the empty view and no error.
        turn(1002).addProperty("TurnStatusID", 9);
        // Going back and tapping again reloads the list instead of keeping the earlier error
        // state.
        activity.findViewById(R.id.retail_back).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.turnListLayout).performClick();
        ShadowLooper.idleMainLooper();
        View empty = activity.findViewById(R.id.empty_view);
        AppRule.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 20000);
        assertEquals(View.GONE, activity.findViewById(R.id.error_view).getVisibility());
    }
}
