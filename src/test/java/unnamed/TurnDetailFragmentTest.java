/*
 * Exercises TurnInfoActivity for a turn reached through the turn system's login dialog in
 * TurnsActivity, against the stub server's turns store. openTurn signs a driver in, submits the
 * dialog and builds the started TurnInfoActivity into the detail fields, which the helpers and
 * assertions then read; a second openTurn in the same test replaces them. Tests change the store,
 * such as a status or a priority window, before tapping btn_open. checkTime waits for a dialog
 * newer than the one showing before the tap. Assertions cover the goods list, the zone and turn-ID
 * dialogs, the extras passed to SalonAllocationActivity and the saved preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.activities.SalonAllocationActivity;
import ir.quatenex.activities.TurnInfoActivity;
import ir.quatenex.activities.TurnsActivity;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/**
 * A turn opened by its login (TurnDetailFragment): its selected goods (getSelectedGoods), the
 * allowed time (checkSalonAllowedTime), the destination states and on to the salon allocation.
 */
@RunWith(RobolectricTestRunner.class)
public class TurnDetailFragmentTest {

    /**
     * A fresh rule per test, so store edits made in one test do not carry into the next.
     */
    @Rule
    public AppRule app = new AppRule();

    /**
     * Both fields point at the activity from the latest openTurn; detailRun lets a test drive that
     * same activity's lifecycle.
     */
    private TurnInfoActivity detail;
    private ActivityController<TurnInfoActivity> detailRun;

    /** The turn system's login, as the driver does it in TurnsActivity; its answer opens the turn. */
    private void openTurn(String user, String pass) throws Exception {
        // The phone's driver is signed in on every call, including when a test opens a second
        // turn.
        app.signInDriver("09120000001", "2456789");
        TurnsActivity turns = Robolectric.buildActivity(TurnsActivity.class).setup().get();
        turns.findViewById(R.id.mainmenu_loginbtn).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.dlg_login_usrname)).setText(user);
        ((EditText) login.findViewById(R.id.dlg_login_password)).setText(pass);
        login.findViewById(R.id.dlg_login_login).performClick();
        // The login answer arrives asynchronously, so the test waits until TurnsActivity has
        // started something. peek leaves the Intent in place for the get that follows.
        AppRule.idleUntil(() -> shadowOf(turns).peekNextStartedActivity() != null, 20000);
        detailRun = Robolectric.buildActivity(TurnInfoActivity.class, shadowOf(turns).getNextStartedActivity()).setup();
        detail = detailRun.get();
    }

    /**
     * Finds a turn by its User field in the stub queue. It returns the same Gson object the store
     * holds, so addProperty on it changes what the server answers next. An unknown user fails the
     * test.
     */
    private JsonObject turn(String user) {
        for (JsonElement e : app.server.store.getAsJsonObject("turns").getAsJsonArray("queue")) {
            if (e.getAsJsonObject().get("User").getAsString().equals(user)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no turn " + user);
    }

    /** Taps the activity's button (checkSalonAllowedTime) and waits for the dialog it opens. */
    private Dialog checkTime(int viewInDialog) throws Exception {
        // Remembers the latest dialog before the tap, so a dialog left from an earlier check is
        // not taken for the new one. Requiring the given view inside it also tells a zone dialog
        // apart from a message dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.btn_open).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(viewInDialog) != null, 20000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void myTurnShowsItsGoodsAndGoesOnToTheAllocationWithTheStatesChosen() throws Exception {
        openTurn("1002", "7314");
        assertEquals("1002", ((TextView) detail.findViewById(R.id.detail_turn_id)).getText().toString());
        assertEquals("سالن بار شهر ری", ((TextView) detail.findViewById(R.id.detail_salon_name)).getText().toString());
        assertEquals(detail.getString(R.string.delivered), ((TextView) detail.findViewById(R.id.btn_open)).getText().toString());
        RecyclerView goods = detail.findViewById(R.id.goods_list);
        // Goods load after the screen opens; waiting for exactly one item matches this turn's
        // single selected good.
        AppRule.idleUntil(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 1, 20000);
        AppRule.idleFor(200);
        View good = goods.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("کاشی", ((TextView) good.findViewById(R.id.good_type)).getText().toString());
        assertEquals("تهران شهر ری - اصفهان اصفهان", ((TextView) good.findViewById(R.id.travel)).getText().toString());
        // The price text is built from the price2 resource with the raw amount as its argument.
        assertEquals(detail.getString(R.string.price2, "42000000"), ((TextView) good.findViewById(R.id.price)).getText().toString());

        // Inside the salon's priority window: the destination states, Isfahan (its good's) fixed.
        Dialog zones = checkTime(R.id.zone_list);
        RecyclerView states = zones.findViewById(R.id.zone_list);
        AppRule.idleFor(200);
        // Row 0 is the unspecified choice and states follow from row 1. Row 3 lies further down,
        // so the test scrolls and idles to get a bound view holder before reading it.
        assertEquals(detail.getString(R.string.unspecified), stateText(states, 0));
        assertEquals("تهران", stateText(states, 1));
        states.scrollToPosition(3);
        AppRule.idleFor(200);
        CheckBox isfahan = states.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.state_item_check);
        assertTrue(isfahan.isChecked());
        assertFalse(isfahan.isEnabled());
        states.scrollToPosition(1);
        AppRule.idleFor(200);
        // Clicking row 1 adds that state to the fixed one; together they make the SelectedState
        // asserted below.
        states.findViewHolderForAdapterPosition(1).itemView.performClick();
        zones.findViewById(R.id.btn_zone_submit).performClick();

        Dialog turnId = ShadowDialog.getLatestDialog();
        // Proceeding with the turn ID still empty only shows the enter_turn_id help. Once the ID
        // is typed, the same button starts the allocation.
        turnId.findViewById(R.id.btn_turn_id_proceed).performClick();
        assertEquals(detail.getString(R.string.enter_turn_id), ((TextView) turnId.findViewById(R.id.turn_id_help)).getText().toString());
        ((EditText) turnId.findViewById(R.id.username_input)).setText("1002");
        turnId.findViewById(R.id.btn_turn_id_proceed).performClick();

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SalonAllocationActivity.class.getName(), next.getComponent().getClassName());
        Bundle extras = next.getExtras();
        // The turn and salon IDs, RunType 3 and the chosen states travel as extras. SelectedState
        // writes each state as a ^ before its code and a | after it, here 11 and 13.
        assertEquals(3, extras.getInt("RunType"));
        assertEquals("1002", extras.getString("TurnID"));
        assertEquals("7", extras.getString("SalonID"));
        assertEquals("^11|^13|", extras.getString("SelectedState"));
        // The login's AUTH from the store and the typed password are saved in preferences; the
        // same AUTH is checked again on the allocation request below.
        assertEquals(turn("1002").get("AUTH").getAsString(), AppConfig.preferences.getString("AUTH", ""));
        assertEquals("7314", AppConfig.preferences.getString("PASSWORD", ""));

        // The allocation screen asks for the goods of this turn's salon with the turn's login.
        Robolectric.buildActivity(SalonAllocationActivity.class, next).setup();
        // Building the allocation screen from the Intent triggers its goods request; the first
        // recorded one is inspected.
        AppRule.idleUntil(() -> app.server.calls.stream().anyMatch(c -> c.path.endsWith("/getSelectedGoodsOfOthersNew")), 20000);
        StubServer.Call goodsCall = app.server.calls.stream().filter(c -> c.path.endsWith("/getSelectedGoodsOfOthersNew")).findFirst().get();
        assertEquals("7", goodsCall.param("SalonID"));
        assertEquals("1002", goodsCall.param("TurnID"));
        assertEquals(turn("1002").get("AUTH").getAsString(), goodsCall.param("AUTH"));
    }

    /**
     * Reads the name in one row of the zone list. The row needs a bound view holder, so rows off
     * screen have to be scrolled to and idled first.
     */
    private static String stateText(RecyclerView states, int row) {
        return ((TextView) states.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.state_item_name)).getText().toString();
    }

    @Test
    public void myTurnShowsItsSalonsQueueAndPriorityHours() throws Exception {
        openTurn("1002", "7314");
        // Leaving the screen and coming back opens no zone dialog the driver did not ask for.
        detailRun.pause().stop().restart().start().resume();
        AppRule.idleFor(300);
        assertFalse("a zone dialog opened on return", ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.findViewById(R.id.zone_list) != null));
        detail.findViewById(R.id.btn_turn_list).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.salon_turns_list) != null
                && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog queue = ShadowDialog.getLatestDialog();
        RecyclerView turns = queue.findViewById(R.id.salon_turns_list);
        // The queue has three turns, with turn 1002 second and drawn in the turn_mine color; the
        // cast expects its background to be a plain ColorDrawable.
        assertEquals(3, turns.getAdapter().getItemCount());
        AppRule.idleFor(200);
        View mine = turns.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1002", ((TextView) mine.findViewById(R.id.turn_item_number)).getText().toString());
        assertEquals(androidx.core.content.ContextCompat.getColor(detail, R.color.turn_mine),
                ((android.graphics.drawable.ColorDrawable) mine.getBackground()).getColor());
        queue.dismiss();

        // Rey's salon gives priority all day, every day.
        detail.findViewById(R.id.btn_priority_hours).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.notifications_list) != null
                && ShadowDialog.getLatestDialog().isShowing(), 20000);
        Dialog hours = ShadowDialog.getLatestDialog();
        // Seven rows and a hidden empty box are what the all-week window yields.
        assertEquals(7, ((RecyclerView) hours.findViewById(R.id.notifications_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, hours.findViewById(R.id.empty_box_layout).getVisibility());
    }

    @Test
    public void theStatesOfAnEarlierTurnsGoodsAreNotFixedForTheNext() throws Exception {
        // Turn 1002's goods are loaded before the second login, so its fixed destination has been
        // seen by the app. For turn 1003 the same row must then be unchecked and enabled.
        openTurn("1002", "7314");
        RecyclerView goods = detail.findViewById(R.id.goods_list);
        AppRule.idleUntil(() -> goods.getAdapter() != null, 20000);
        // Then turn 1003 of the same salon, with no goods chosen yet, in the same app.
        openTurn("1003", "2468");
        AppRule.idleUntil(() -> ((RecyclerView) detail.findViewById(R.id.goods_list)).getAdapter() != null, 20000);
        RecyclerView states = checkTime(R.id.zone_list).findViewById(R.id.zone_list);
        states.scrollToPosition(3);
        AppRule.idleFor(200);
        CheckBox isfahan = states.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.state_item_check);
        assertFalse(isfahan.isChecked());
        assertTrue(isfahan.isEnabled());
    }

    @Test
    public void outsideThePriorityWindowOrPastChoosingGoodsTheTurnSaysWhy() throws Exception {
        openTurn("1002", "7314");
        // The first priority window of the first stored salon gets a start of 24:00, which puts
        // the current time outside it, so the check answers salon_not_allowed_time.
        JsonObject window = app.server.store.getAsJsonObject("turns").getAsJsonArray("salons").get(0).getAsJsonObject()
                .getAsJsonArray("PriorityHours").get(0).getAsJsonObject();
        window.addProperty("PriorityStart", "24:00");
        Dialog result = checkTime(R.id.dialog_text);
        assertEquals(detail.getString(R.string.salon_not_allowed_time), ((TextView) result.findViewById(R.id.dialog_text)).getText().toString());
        // The message dialog closes through its own button.
        result.findViewById(R.id.btn_open).performClick();
        assertFalse(result.isShowing());

        // Pairs each TurnStatusID with its expected text: 3 with turn_step3, 6 with turn_step2, 8
        // with turn_step1 and 9 with turn_notexist. The window is still at 24:00, so a status
        // message shows instead of the time message.
        int[] statuses = {3, 6, 8, 9};
        int[] texts = {R.string.turn_step3, R.string.turn_step2, R.string.turn_step1, R.string.turn_notexist};
        for (int i = 0; i < statuses.length; i++) {
            turn("1002").addProperty("TurnStatusID", statuses[i]);
            // checkTime compares against the dialog from the previous pass, so each status waits
            // for a new dialog.
            result = checkTime(R.id.dialog_text);
            assertEquals(detail.getString(texts[i]), ((TextView) result.findViewById(R.id.dialog_text)).getText().toString());
        }
    }
}
