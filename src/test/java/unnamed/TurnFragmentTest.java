/*
 * Drives the turn panel end to end in Robolectric. Each test starts with a driver signed in and
 * one vehicle selected, opens the home screen and follows its started intent into GetTurnActivity,
 * then picks a panel item and a state row and works on the salon list that loads. The helpers
 * chain. salonsOf reaches the salon list and stores the activity in panel, which stateAt,
 * confirmScreen and the later panel clicks read, so salonsOf must run first. confirmScreen opens
 * the first salon's confirm screen, and register taps its submit button and returns the text of
 * the dialog that follows. Server data is read and changed directly through app.server.store, so a
 * test can check a stored turn or alter a salon between steps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.activities.GetTurnActivity;
import ir.quatenex.activities.MainActivity;
import ir.quatenex.activities.NewHomeActivity;
import ir.quatenex.activities.TurnInfoActivity;
import ir.quatenex.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Taking a turn from the turn panel: the states (TurnFragment, StateAdapter), the salons of one
 * (getOnlineSalonsForState), the confirm screen (IsSmartFree, getPriorityNotificationHours) and the
 * salon's queue (showStatusInSalonWAuth).
 */
@RunWith(RobolectricTestRunner.class)
public class TurnFragmentTest {

    /**
     * Provides the signed-in app and the server whose store and call log the tests read and
     * change.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * Set by salonsOf on each call; stateAt, confirmScreen and the tests' later clicks use the
     * latest one.
     */
    private GetTurnActivity panel;

    /**
     * Runs before each test, so every test starts with this driver signed in and this vehicle
     * chosen.
     */
    @Before
    public void driverWithAVehicle() {
        // The approved driver who holds no turn.
        app.signInDriver("09120000004", "2456792");
        // The smart number 4567890 and plate 23ج456 set here are what the first test later finds
        // stored on the new turn.
        app.selectVehicle("4567890", "23ج456", 44, 1, "تريلي", 1, "کفي");
    }

    /** The turn panel's item (vehicle: RunType 1, move: RunType 5) and then the state at that row. */
    private RecyclerView salonsOf(int panelItem, int stateRow) throws Exception {
        // A new home screen on each call, so repeated calls in one test start again from the panel
        // and not from where the last call left off.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        home.findViewById(R.id.newHome_GetTurnCard).performClick();
        // The panel is built from the intent the card click started, so it receives whatever
        // extras the home screen put there.
        panel = Robolectric.buildActivity(GetTurnActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        panel.findViewById(panelItem).performClick();
        // Short idles let posted work and layout run, so view holders exist before they are looked
        // up.
        AppRule.idleFor(200);
        RecyclerView states = panel.findViewById(R.id.states_list);
        // Scrolling first gets the row laid out; findViewHolderForAdapterPosition returns null for
        // a row that is not bound, and the click on the next line would then throw.
        states.scrollToPosition(stateRow);
        AppRule.idleFor(200);
        states.findViewHolderForAdapterPosition(stateRow).itemView.performClick();
        AppRule.idleFor(100);
        RecyclerView salons = panel.findViewById(R.id.recycler_view);
        // Waits up to 20000 ms until either salons arrive or the empty view shows, so a state with
        // no matching salon still returns without waiting out the limit.
        AppRule.idleUntil(() -> salons.getAdapter().getItemCount() > 0 || panel.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE, 20000);
        AppRule.idleFor(200);
        return salons;
    }

    /**
     * Reads the name shown at a state row of the current panel; the row must be bound, as it is
     * right after salonsOf.
     */
    private String stateAt(int row) {
        RecyclerView states = panel.findViewById(R.id.states_list);
        return ((TextView) states.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.state_item_name)).getText().toString();
    }

    /**
     * Always goes through the vehicle item and taps the first salon; the assertion checks that the
     * tap opened TurnInfoActivity before that same intent is used to build it.
     */
    private TurnInfoActivity confirmScreen(int stateRow) throws Exception {
        RecyclerView salons = salonsOf(R.id.vehicleLayout, stateRow);
        salons.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(panel).getNextStartedActivity();
        assertEquals(TurnInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TurnInfoActivity.class, intent).setup().get();
    }

    private String register(TurnInfoActivity confirm) throws Exception {
        // The dialog showing before the tap is kept so the wait below ends only on a newer dialog;
        // otherwise an earlier result dialog with the same text view would end the wait at once.
        Dialog before = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_open).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text) != null, 20000);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text)).getText().toString();
    }

    /**
     * Linear search of the stored queue by TurnID; returns null when the turn is absent, which the
     * refusal test relies on to show that no turn 1005 was made.
     */
    private JsonObject turn(long turnId) {
        for (JsonElement e : app.server.store.getAsJsonObject("turns").getAsJsonArray("queue")) {
            if (e.getAsJsonObject().get("TurnID").getAsLong() == turnId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aDriverTakesATurnAndFindsItInTheSalonsQueue() throws Exception {
        // The first state's first salon; the name and plate fields come from the driver and
        // vehicle set up before the test.
        TurnInfoActivity confirm = confirmScreen(0);
        assertEquals("سالن بار شهر ری", ((TextView) confirm.findViewById(R.id.salon_name)).getText().toString());
        assertEquals("حسين نوري", ((TextView) confirm.findViewById(R.id.d_fullname)).getText().toString());
        assertEquals("44 ایران 456 ج 23", ((TextView) confirm.findViewById(R.id.v_plaque)).getText().toString());
        // Turns 1001 to 1003 wait in that salon.
        assertEquals("3", ((TextView) confirm.findViewById(R.id.turn_count)).getText().toString());
        assertEquals(confirm.getString(R.string.turn_submit), ((TextView) confirm.findViewById(R.id.btn_open)).getText().toString());

        // 1004 is the next number after the three waiting turns 1001 to 1003.
        String message = register(confirm);
        JsonObject taken = turn(1004);
        assertEquals("0045678901", taken.get("DriverMelliCode").getAsString());
        assertEquals("4567890", taken.get("VehicleSmartNumber").getAsString());
        assertEquals("23ج456", taken.get("CarTag").getAsString());
        // The salon query sent the vehicle's capacity as the text Treili, read from the first
        // getOnlineSalonsForState call in the log.
        assertEquals("Treili", app.server.calls.stream().filter(c -> c.path.endsWith("/getOnlineSalonsForState"))
                .findFirst().get().param("VehicleCapacity"));
        // The message must hold the username label followed by the turn number, and the password
        // label followed by the Pass the server stored.
        assertTrue(message, message.contains(confirm.getString(R.string.username) + "1004"));
        assertTrue(message, message.contains(confirm.getString(R.string.password) + taken.get("Pass").getAsString()));
        // Its button leaves for the home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());

        // The salon's queue (the panel's "move" item) ends with the new turn.
        RecyclerView salons = salonsOf(R.id.move, 0);
        // The first salon is the one the turn was taken in, so its queue dialog lists the three
        // old turns plus the new one: 4 rows, with 1004 last at position 3.
        salons.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.turns_list) != null
                && ShadowDialog.getLatestDialog().isShowing(), 20000);
        RecyclerView queue = ShadowDialog.getLatestDialog().findViewById(R.id.turns_list);
        assertEquals(4, queue.getAdapter().getItemCount());
        queue.scrollToPosition(3);
        AppRule.idleFor(200);
        assertEquals("1004", ((TextView) queue.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.turn_item_number)).getText().toString());

        // And "my turns" holds it.
        ShadowDialog.getLatestDialog().findViewById(R.id.turns_item_close).performClick();
        // Back from the salon list to the panel items before opening the driver's turns.
        panel.findViewById(R.id.retail_back).performClick();
        AppRule.idleFor(200);
        panel.findViewById(R.id.turnListLayout).performClick();
        AppRule.idleFor(100);
        RecyclerView mine = panel.findViewById(R.id.recyclerView);
        // Exactly one turn is waited for because this driver held none before the test.
        AppRule.idleUntil(() -> mine.getAdapter().getItemCount() == 1, 20000);
        AppRule.idleFor(200);
        assertEquals(panel.getString(R.string.my_turn_number, "1004"), ((TextView) mine.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.my_turn_number)).getText().toString());
    }

    @Test
    public void aStatePickedMovesToTheFrontAndOnlySalonsTakingTheVehicleAreListed() throws Exception {
        // Alborz (second) has one salon, for vans only: none takes this trailer.
        salonsOf(R.id.vehicleLayout, 1);
        // After the pick, the open list still shows Alborz at row 1; the move to the front only
        // appears on the next visit, as the second salonsOf shows.
        assertEquals("البرز", stateAt(1));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.empty_view).getVisibility());
        // When no salon fits, the salon list is hidden and not merely empty.
        assertTrue(panel.findViewById(R.id.recycler_view).getVisibility() != View.VISIBLE);

        // Alborz comes first now; picking Tehran then puts it before Alborz for the next visit.
        salonsOf(R.id.vehicleLayout, 1);
        assertEquals("البرز", stateAt(0));
        assertEquals("تهران", stateAt(1));
        RecyclerView salons = panel.findViewById(R.id.recycler_view);
        // After the reorder, row 1 is Tehran, which lists one salon for this trailer.
        assertEquals(1, salons.getAdapter().getItemCount());
        salonsOf(R.id.vehicleLayout, 0);
        assertEquals("تهران", stateAt(0));
        assertEquals("البرز", stateAt(1));
    }

    @Test
    public void theServerRefusesATurnForAnActiveOneOrClosedHours() throws Exception {
        TurnInfoActivity confirm = confirmScreen(0);
        // The first register makes turn 1004; the second, for the same vehicle, is refused with a
        // message naming that active turn and its salon and terminal.
        register(confirm);
        assertEquals("برای این ناوگان، نوبت فعالی به شماره 1004 در سالن سالن بار شهر ری (پایانه پايانه بار ري) وجود دارد.",
                register(confirm));
        // The refusal's button only closes it.
        Dialog refusal = ShadowDialog.getLatestDialog();
        // Unlike the success dialog's button, which goes home, closing the refusal starts no
        // activity.
        refusal.findViewById(R.id.btn_open).performClick();
        assertFalse(refusal.isShowing());
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());

        // With 1004's TurnStatusID set to 9, the next attempt passes the active-turn check, so the
        // refusal now comes from the hours: OpenFrom 24:00 on the first salon is quoted with its
        // closing time.
        turn(1004).addProperty("TurnStatusID", 9);
        JsonObject salon = app.server.store.getAsJsonObject("turns").getAsJsonArray("salons").get(0).getAsJsonObject();
        salon.addProperty("OpenFrom", "24:00");
        assertEquals("ثبت نوبت در این سالن از ساعت 24:00 تا 23:59 است.", register(confirm));
        // No turn 1005 was stored, so the hours refusal happens before any turn is made.
        assertEquals(null, turn(1005));

        // With the server closed, the dialog shows the app's connection-problem text instead of a
        // server message.
        app.server.close();
        assertEquals(confirm.getString(R.string.conn_problem), register(confirm));
    }

    @Test
    public void priorityHoursAreListedDayByDay() throws Exception {
        TurnInfoActivity confirm = confirmScreen(0);
        // The first salon takes the second salon's PriorityHours after the confirm screen is
        // built, so the dialog shows what the store holds at click time.
        JsonObject salon = app.server.store.getAsJsonObject("turns").getAsJsonArray("salons").get(0).getAsJsonObject();
        salon.add("PriorityHours", app.server.store.getAsJsonObject("turns").getAsJsonArray("salons").get(1)
                .getAsJsonObject().get("PriorityHours"));
        confirm.findViewById(R.id.priority_notification_hours).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.notifications_list) != null
                && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView hours = dialog.findViewById(R.id.notifications_list);
        // Two windows Saturday to Wednesday, the afternoon one on Thursday, none on Friday.
        assertEquals(11, hours.getAdapter().getItemCount());
        AppRule.idleFor(200);
        View first = hours.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("شنبه", ((TextView) first.findViewById(R.id.priority_item_day)).getText().toString());
        assertEquals("08:00 - 10:00", ((TextView) first.findViewById(R.id.priority_item_time)).getText().toString());
        // With rows present, the empty box is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.empty_box_layout).getVisibility());

        // An empty array makes the next dialog show the empty box; the wait needs a dialog other
        // than the previous one so the old list dialog is not read.
        salon.add("PriorityHours", new com.google.gson.JsonArray());
        confirm.findViewById(R.id.priority_notification_hours).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.empty_box_layout) != null, 20000);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.empty_box_layout).getVisibility());
    }
}
