/*
 * Robolectric tests of a turn's salon allocation. They cover choosing goods by weight or by truck,
 * ordering them, submitting, and how the server's stored allocation and each good's Remain change.
 * open starts the screen with the extras the turn page sends and keeps the controller, so a test
 * can end the screen's lifecycle. pickAmounts, salonGood, allocatedBefore and resultDialog fill
 * the amount dialog, read or change stub data, and wait for the server's answer. The selection
 * lives in static AppState lists that every test shares, so each test empties them first, and
 * button8 first shows the selected tab and then submits, so a submit takes two presses.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppState;

/** The salon allocation of a turn (SalonAllocationActivity, GoodsListFragment, GoodsAdapter4, GoodAdapter). */
@RunWith(RobolectricTestRunner.class)
public class SalonAllocationActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Kept so a test can pause, stop and destroy the screen itself.
     */
    private ActivityController<SalonAllocationActivity> screen;

    /** The app's selection lists are process-wide; a new process starts with them empty. */
    @Before
    public void signInWithAFreshSelection() {
        app.signInDriverWithVehicle("09120000001");
        // Robolectric runs these tests in one JVM, so without these calls the lists filled by an
        // earlier test would carry into the next one.
        AppState.selectedGoods.clear();
        AppState.selectedSalonHours.clear();
        AppState.pendingGoods.clear();
    }

    /** As TurnDetailFragment's turn-ID dialog opens it: the turn's arguments, RunType 3 and the turn id typed. */
    private SalonAllocationActivity open(String salonId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalonAllocationActivity.class);
        intent.putExtra("RunType", 3);
        intent.putExtra("SalonID", salonId);
        intent.putExtra("TurnID", "1002");
        // Built with the intent so the screen reads these extras when it is created; visible()
        // attaches its window so rows can be bound.
        screen = Robolectric.buildActivity(SalonAllocationActivity.class, intent).setup().visible();
        return screen.get();
    }

    private static RecyclerView loadedGoods(SalonAllocationActivity activity) throws InterruptedException {
        RecyclerView goods = activity.findViewById(R.id.goods_recycler);
        // Waits for the first load to fill the adapter, since later asserts index into it.
        AppRule.idleUntil(() -> goods.getAdapter().getItemCount() > 0, 20000);
        return goods;
    }

    /** Taps a good by the ton and gives its amounts in the dialog that opens. */
    private static Dialog pickAmounts(RecyclerView goods, int position, String min, String max) throws InterruptedException {
        AppRule.row(goods, position).performClick();
        Dialog amounts = ShadowDialog.getLatestDialog();
        ((TextView) amounts.findViewById(R.id.min_amount)).setText(min);
        ((TextView) amounts.findViewById(R.id.max_amount)).setText(max);
        amounts.findViewById(R.id.ok_button).performClick();
        // Returned so the caller can check whether it stayed open after OK.
        return amounts;
    }

    private JsonObject salonGood(String salonId, long goodId) {
        // Walks salon.salons[salonId].goods in the stub store; changes to the object it returns
        // reach what the server uses next.
        for (com.google.gson.JsonElement e : app.server.store.getAsJsonObject("salon").getAsJsonObject("salons")
                .getAsJsonObject(salonId).getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("GoodID").getAsLong() == goodId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no good " + goodId);
    }

    /** The driver's earlier allocation in salon 7: 5 to 10 tons of this good. */
    private void allocatedBefore(long goodId) {
        // Only the max counts toward what the driver holds, as the remain shown in
        // anEarlierAllocationComesBackSelected shows.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("GoodID", goodId);
        earlier.addProperty("minAmount", 5.0);
        earlier.addProperty("maxAmount", 10.0);
        earlier.addProperty("Priority", 1);
        JsonArray allocation = new JsonArray();
        allocation.add(earlier);
        // The key joins the driver's mobile and the salon id with '|', which is the same key the
        // asserts read back.
        app.server.store.getAsJsonObject("salon").getAsJsonObject("allocations").add("09120000001|7", allocation);
    }

    private static Dialog resultDialog() throws InterruptedException {
        // A dialog counts as the result only when it is showing and has textMainItemDialog, which
        // the amount and priority dialogs before it lack.
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textMainItemDialog) != null, 20000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickGoodsAndAmountsSeeThemSelectedAndSubmit() throws Exception {
        SalonAllocationActivity activity = open("7");
        RecyclerView goods = loadedGoods(activity);
        assertEquals(3, goods.getAdapter().getItemCount());

        // The wheat goes by the ton: 10 to 15 of the 40 left.
        assertEquals("50102", ((TextView) AppRule.row(goods, 1).findViewById(R.id.good_id)).getText().toString());
        // 10 to 15 is within the 40 tons left, so OK closes the dialog and the wheat is chosen.
        assertFalse(pickAmounts(goods, 1, "10", "15").isShowing());
        // The tiles go by the truck; with a good already chosen, the driver places them after the wheat.
        AppRule.row(goods, 0).performClick();
        Dialog priority = ShadowDialog.getLatestDialog();
        RecyclerView chosen = priority.findViewById(R.id.selected_goods_list);
        AppRule.row(chosen, 0).findViewById(R.id.good_list_item_parent).performClick();
        AppRule.idleUntil(() -> !priority.isShowing(), 20000);
        TabLayout tabs = activity.findViewById(R.id.tabLayout2);
        // The second tab's title counts the chosen goods, two here.
        assertEquals(activity.getString(R.string.selected_tab, "2"), tabs.getTabAt(1).getText().toString());

        // This first press only moves the pager to the selected page; the press at the next submit
        // step sends the allocation.
        activity.findViewById(R.id.button8).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        RecyclerView selected = activity.findViewById(R.id.selected_recycler);
        // Waits on the child count because the selected page fills only after the pager has moved.
        AppRule.idleUntil(() -> selected.getChildCount() == 2, 20000);
        assertEquals("گندم", ((TextView) AppRule.row(selected, 0).findViewById(R.id.good_type)).getText().toString());
        assertEquals("کاشی", ((TextView) AppRule.row(selected, 1).findViewById(R.id.good_type)).getText().toString());

        activity.findViewById(R.id.button8).performClick();
        Dialog result = resultDialog();
        assertEquals(activity.getString(R.string.goods_allocated),
                ((TextView) result.findViewById(R.id.textMainItemDialog)).getText().toString());
        JsonArray stored = app.server.store.getAsJsonObject("salon").getAsJsonObject("allocations")
                .getAsJsonArray("09120000001|7");
        assertEquals(2, stored.size());
        // The goods are stored in the order chosen: the wheat first with its max of 15, then the
        // tiles with Priority 2.
        assertEquals(50102, stored.get(0).getAsJsonObject().get("GoodID").getAsLong());
        assertEquals(15.0, stored.get(0).getAsJsonObject().get("maxAmount").getAsDouble(), 0);
        assertEquals(50101, stored.get(1).getAsJsonObject().get("GoodID").getAsLong());
        assertEquals(2, stored.get(1).getAsJsonObject().get("Priority").getAsInt());
        // The server takes the max from what is left: 40 − 15 = 25 for the wheat.
        assertEquals(25.0, salonGood("7", 50102).get("Remain").getAsDouble(), 0);
        assertEquals(2.0, salonGood("7", 50101).get("Remain").getAsDouble(), 0);

        result.findViewById(R.id.button2ItemDialog).performClick();
        // Button two of the result dialog starts TurnsActivity after a success.
        assertEquals(TurnsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void amountsPastWhatIsLeftAreRefused() throws Exception {
        SalonAllocationActivity activity = open("7");
        RecyclerView goods = loadedGoods(activity);

        // More than the 40 tons left: the dialog stays with its error, nothing is chosen.
        Dialog amounts = pickAmounts(goods, 1, "10", "50");
        assertTrue(amounts.isShowing());
        assertEquals(View.VISIBLE, amounts.findViewById(R.id.amount_error_text).getVisibility());
        assertTrue(AppState.selectedGoods.isEmpty());
        ((TextView) amounts.findViewById(R.id.max_amount)).setText("40");
        // 40 is exactly what is left, so the dialog now accepts it and closes.
        amounts.findViewById(R.id.ok_button).performClick();
        assertFalse(amounts.isShowing());

        // Meanwhile another driver takes 20 tons: the server refuses the 40 with its reason.
        salonGood("7", 50102).addProperty("Remain", 20);
        // Two presses, the first to show the selected tab and the second to submit.
        activity.findViewById(R.id.button8).performClick();
        activity.findViewById(R.id.button8).performClick();
        Dialog result = resultDialog();
        // The server checks the amount again: 40 is more than the 20 now left, so its reason
        // becomes the dialog text and no allocation is stored.
        assertEquals("مقدار درخواستی بار 50102 (40) بیشتر از باقیمانده آن (20) است.",
                ((TextView) result.findViewById(R.id.textMainItemDialog)).getText().toString());
        assertNull(app.server.store.getAsJsonObject("salon").getAsJsonObject("allocations").get("09120000001|7"));
        // After a refusal, button two leaves the screen open and starts nothing, so the driver can
        // change the amounts.
        result.findViewById(R.id.button2ItemDialog).performClick();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEarlierAllocationComesBackSelected() throws Exception {
        // Made before: 5 to 10 of the wheat, whose 40 tons are now 30 for the others.
        allocatedBefore(50102);
        // 30 tons are left for the others; the screen adds back the driver's held max of 10, so it
        // shows 30 + 10 = 40.0.
        salonGood("7", 50102).addProperty("Remain", 30);

        SalonAllocationActivity activity = open("7");
        RecyclerView goods = loadedGoods(activity);
        View wheat = AppRule.row(goods, 1);
        assertTrue(((android.widget.CheckBox) wheat.findViewById(R.id.select_check_box)).isChecked());
        // What the driver holds counts as left for him.
        assertEquals("40.0 تن", ((TextView) wheat.findViewById(R.id.remain)).getText().toString());
        assertEquals(activity.getString(R.string.selected_tab, "1"),
                ((TabLayout) activity.findViewById(R.id.tabLayout2)).getTabAt(1).getText().toString());

        // Submits the earlier allocation unchanged.
        activity.findViewById(R.id.button8).performClick();
        activity.findViewById(R.id.button8).performClick();
        resultDialog();
        JsonObject kept = app.server.store.getAsJsonObject("salon").getAsJsonObject("allocations")
                .getAsJsonArray("09120000001|7").get(0).getAsJsonObject();
        assertEquals(10.0, kept.get("maxAmount").getAsDouble(), 0);
        // Remain is still 30 after the 10-ton max is sent again, so the driver's earlier hold is
        // not taken a second time.
        assertEquals(30.0, salonGood("7", 50102).get("Remain").getAsDouble(), 0);
    }

    @Test
    public void anEarlierAllocationOfAGoodNoLongerListedIsDropped() throws Exception {
        // 50999 is not among salon 7's goods, so the earlier allocation adds nothing: still three
        // rows, and the selected count is 0.
        allocatedBefore(50999);
        SalonAllocationActivity activity = open("7");
        assertEquals(3, loadedGoods(activity).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.selected_tab, "0"),
                ((TabLayout) activity.findViewById(R.id.tabLayout2)).getTabAt(1).getText().toString());
    }

    @Test
    public void anAnswerAfterTheScreenIsClosedIsDropped() throws Exception {
        loadedGoods(open("7"));
        // The list is asked for again, and the screen closed before the answer.
        screen.get().findViewById(R.id.button13).performClick();
        // The screen is destroyed before the answer arrives; the test makes no assertion and
        // passes if the late answer raises nothing.
        screen.pause().stop().destroy();
        AppRule.idleUntil(() -> app.calls("getSelectedGoodsOfOthersNew").size() == 2, 20000);
        // Leaves time for the answer to be delivered after the screen is gone.
        AppRule.idleFor(500);
    }

    @Test
    public void grayListedAndPausedSalonsCloseWithTheirReason() throws Exception {
        // In the stub data salon 9 is gray-listed and salon 12 is paused; each screen finishes on
        // its own and shows its reason in a toast.
        SalonAllocationActivity gray = open("9");
        AppRule.idleUntil(gray::isFinishing, 20000);
        assertEquals(gray.getString(R.string.salon_in_gray_list), ShadowToast.getTextOfLatestToast());

        SalonAllocationActivity paused = open("12");
        AppRule.idleUntil(paused::isFinishing, 20000);
        assertEquals(paused.getString(R.string.salon_paused), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filterNarrowsTheListWithoutAskingTheServer() throws Exception {
        SalonAllocationActivity activity = open("7");
        RecyclerView goods = loadedGoods(activity);
        // Taken before any filtering, so the last assert shows that the filter works on the loaded
        // list without a request.
        int calls = app.server.calls.size();

        activity.findViewById(R.id.filter_fab).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // The weight field starts at 0: no limit.
        assertEquals("0", ((TextView) filter.findViewById(R.id.weight_edit)).getText().toString());
        // Emptied, it counts as 0 for the plus and minus buttons.
        TextView weight = filter.findViewById(R.id.weight_edit);
        weight.setText("");
        filter.findViewById(R.id.plusWeightButton).performClick();
        assertEquals("1", weight.getText().toString());
        filter.findViewById(R.id.minusWeightButton).performClick();
        assertEquals("0", weight.getText().toString());
        ((TextView) filter.findViewById(R.id.company_name_edit)).setText("ترابر ری");
        // Filtering by company leaves 50101 and 50103, in list order.
        filter.findViewById(R.id.submitButton).performClick();
        // A short idle is enough because the filtering happens on the device.
        AppRule.idleFor(200);
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals("50101", ((TextView) AppRule.row(goods, 0).findViewById(R.id.good_id)).getText().toString());
        assertEquals("50103", ((TextView) AppRule.row(goods, 1).findViewById(R.id.good_id)).getText().toString());

        // At most 20 tons of that company: the 10-ton household goods.
        activity.findViewById(R.id.filter_fab).performClick();
        ((TextView) filter.findViewById(R.id.weight_edit)).setText("20");
        // The same filter reference is used after the dialog is reopened, so the test relies on
        // every opening showing the one dialog instance.
        filter.findViewById(R.id.submitButton).performClick();
        AppRule.idleFor(200);
        assertEquals(1, goods.getAdapter().getItemCount());
        assertEquals("50103", ((TextView) AppRule.row(goods, 0).findViewById(R.id.good_id)).getText().toString());

        activity.findViewById(R.id.filter_fab).performClick();
        // Cancel clears the filter and brings back all three goods.
        filter.findViewById(R.id.cancelButton).performClick();
        AppRule.idleFor(200);
        assertEquals(3, goods.getAdapter().getItemCount());

        // A one-digit weight limits too: none of these goods weighs 9 tons or less.
        activity.findViewById(R.id.filter_fab).performClick();
        ((TextView) filter.findViewById(R.id.weight_edit)).setText("9");
        // With a limit of 9, no good passes and the list is empty.
        filter.findViewById(R.id.submitButton).performClick();
        AppRule.idleFor(200);
        assertEquals(0, goods.getAdapter().getItemCount());
        assertEquals(calls, app.server.calls.size());
    }
}
