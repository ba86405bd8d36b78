/*
 * Drives the free-goods search screen of FreeGoodsMainActivity under Robolectric against the
 * rule's stub server. `open` waits for the filter dialog and the first goods. `search` taps the
 * dialog's search button and reads back each laid-out row as "state weight". `lastCall` finds the
 * newest recorded request of a given name. The tests cover a saved filter restored on a later
 * visit, loading pages on scroll until the total is reached, and the empty view. The tall screen
 * qualifier lets most rows be laid out, because `search` reads only attached children.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.quatenex.dataobject.KeyValuePair;

import ir.quatenex.activities.FreeGoodsMainActivity;
import ir.quatenex.testing.AppRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** The free-goods search with the filter dialog, a saved filter reloaded on the next visit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FreeGoodsFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    /** The loads tab's row: FreeGoodsMainActivity opens on the search, its filter dialog shown, today's goods listed. */
    private Activity open() throws Exception {
        // `visible()` attaches the views so that the RecyclerView lays out rows for `search` to
        // read.
        Activity activity = Robolectric.buildActivity(FreeGoodsMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreeGoodsMainActivity.class)).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.goodsRecycler);
        AppRule.idleUntil(() -> filterDialog() != null && list.getAdapter().getItemCount() > 1, 10000);
        return activity;
    }

    /**
     * Scans every dialog shown so far and keeps the last one still showing that has a search
     * button. It returns null when there is none, which `open` treats as "not ready yet".
     */
    private static Dialog filterDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.menuSearch) != null) {
                found = d;
            }
        }
        return found;
    }

    /** Taps menuSearch and waits for the server's page (or the empty view); the rows' origin states and weights. */
    private List<String> search(Activity activity, Dialog filter) throws Exception {
        filter.findViewById(R.id.menuSearch).performClick();
        RecyclerView list = activity.findViewById(R.id.goodsRecycler);
        View empty = activity.findViewById(R.id.emptyView);
        // The wait ends either when goods arrive or when the empty view appears. The extra 100 ms
        // idle then lets the new rows lay out.
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() > 1 || empty.isShown(), 10000);
        AppRule.idleFor(100);
        List<String> rows = new ArrayList<>();
        // Only attached children are read. The extra non-good item has no R.id.state and is
        // skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView state = list.getChildAt(i).findViewById(R.id.state);
            if (state != null) {
                rows.add(state.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.weight)).getText());
            }
        }
        return rows;
    }

    private StubServer.Call lastCall(String name, int from) {
        // Walks backward so that the newest matching call wins. Calls before index `from` are
        // ignored, and null means no such call was made at or after `from`.
        for (int i = app.server.calls.size() - 1; i >= from; i--) {
            if (app.server.calls.get(i).path.endsWith("/" + name)) {
                return app.server.calls.get(i);
            }
        }
        return null;
    }

    /** The origin picked from the filter's state list. */
    private static void chooseOrigin(Dialog filter, String state) {
        // The state row opens a dialog with a ListView of KeyValuePair items. The one whose title
        // matches is clicked, and an unknown title fails the test.
        filter.findViewById(R.id.stateRow).performClick();
        ListView states = ShadowDialog.getLatestDialog().findViewById(R.id.listSpinner);
        for (int i = 0; i < states.getCount(); i++) {
            if (((KeyValuePair) states.getItemAtPosition(i)).getTitle().equals(state)) {
                shadowOf(states).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no state " + state);
    }

    @Test
    public void searchWithFiltersAndReloadASavedFilter() throws Exception {
        app.signInDriver("09120000001");
        // Removes any filter saved by an earlier test so that the reopened screen starts without
        // one.
        PrefsManager.getInstance().remove("filterFreeGoods");
        Activity activity = open();
        Dialog filter = filterDialog();

        // Origin Tehran (the state list), any day, at least 10 tons.
        chooseOrigin(filter, "تهران");
        filter.findViewById(R.id.anyDayRadio).performClick();
        for (int i = 0; i < 10; i++) {
            filter.findViewById(R.id.menuPlusMin).performClick();
        }
        assertEquals(List.of("تهران 18.0 تن"), search(activity, filter));
        StubServer.Call call = lastCall("getFreeGoods", 0);
        assertEquals("11", call.param("StateCode"));
        assertEquals("10", call.param("MinWeight"));

        // Saved, then found again on the next visit.
        filter.findViewById(R.id.saveFilterButton).performClick();
        // The dialog and activity are closed so that the reopened screen's own dialog is the one
        // `filterDialog` finds.
        filter.dismiss();
        activity.finish();
        activity = open();
        filter = filterDialog();
        filter.findViewById(R.id.anyDayRadio).performClick();
        // On the new visit the saved filter is not applied by itself: with only "any day" set,
        // five goods come back.
        assertEquals(5, search(activity, filter).size());
        filter.findViewById(R.id.openFilterButton).performClick();
        Dialog saved = ShadowDialog.getLatestDialog();
        // Choosing the first saved filter restores Tehran and at least 10 tons, so the single
        // 18-ton row returns.
        shadowOf((ListView) saved.findViewById(R.id.saved_filters_list)).performItemClick(0);
        assertEquals(List.of("تهران 18.0 تن"), search(activity, filter));
    }

    /**
     * The short screen fits only a few rows, so more pages are loaded by scrolling.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void pagesLoadOnScrollUpToTheTotalAndNoMatchShowsTheEmptyView() throws Exception {
        app.signInDriver("09120000001");
        // 15 open goods from Kerman: a page of 10, then 5.
        JsonArray goods = app.server.store.getAsJsonObject("freeGoods").getAsJsonArray("goods");
        for (int id = 201; id <= 215; id++) {
            JsonObject good = goods.get(0).getAsJsonObject().deepCopy();
            good.addProperty("ID", id);
            good.addProperty("StateCode", "19");
            good.addProperty("State", "کرمان");
            goods.add(good);
        }
        Activity activity = open();
        Dialog filter = filterDialog();
        chooseOrigin(filter, "کرمان");
        filter.findViewById(R.id.anyDayRadio).performClick();
        search(activity, filter);
        RecyclerView list = activity.findViewById(R.id.goodsRecycler);
        // The first page holds 10 goods plus the extra item.
        assertEquals(10 + 1, list.getAdapter().getItemCount());

        int before = app.server.calls.size();
        list.scrollBy(0, 100000);
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() == 15 + 1, 10000);
        // The second request sends Offset "2" after 10 rows were already loaded, so Offset counts
        // pages rather than rows.
        assertEquals("2", lastCall("getFreeGoods", before).param("Offset"));
        int after = app.server.calls.size();
        list.scrollBy(0, 100000);
        // Once all 15 goods are shown, scrolling to the end again makes no further getFreeGoods
        // request.
        AppRule.idleFor(300);
        assertEquals(null, lastCall("getFreeGoods", after));

        // Nothing from Hormozgan: the empty view instead of the list.
        chooseOrigin(filter, "هرمزگان");
        // No good is from this state, so the empty view is shown and the list itself is set to
        // GONE.
        search(activity, filter);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
