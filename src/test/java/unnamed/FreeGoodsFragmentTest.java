package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

/** J24: the free-goods search with the filter dialog, a saved filter reloaded on the next visit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FreeGoodsFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    /** The loads tab's row: FreeGoodsMainActivity opens on the search, its filter dialog shown. */
    private Activity open() throws Exception {
        Activity activity = Robolectric.buildActivity(FreeGoodsMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreeGoodsMainActivity.class)).setup().visible().get();
        AppRule.idleUntil(() -> filterDialog() != null, 10000);
        return activity;
    }

    private static Dialog filterDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.menuSearch) != null) {
                found = d;
            }
        }
        return found;
    }

    /** Taps menuSearch and waits for the list to show the server's page; the origin states of the rows. */
    private List<String> search(Activity activity, Dialog filter) throws Exception {
        int before = app.server.calls.size();
        filter.findViewById(R.id.menuSearch).performClick();
        AppRule.idleUntil(() -> lastCall("getFreeGoods", before) != null, 10000);
        AppRule.idleFor(300);
        RecyclerView list = activity.findViewById(R.id.goodsRecycler);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView state = list.getChildAt(i).findViewById(R.id.state);
            if (state != null) {
                rows.add(state.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.weight)).getText());
            }
        }
        return rows;
    }

    private StubServer.Call lastCall(String name, int from) {
        synchronized (app.server.calls) {
            for (int i = app.server.calls.size() - 1; i >= from; i--) {
                if (app.server.calls.get(i).path.endsWith("/" + name)) {
                    return app.server.calls.get(i);
                }
            }
        }
        return null;
    }

    @Test
    public void searchWithFiltersAndReloadASavedFilter() throws Exception {
        app.signInDriver("09120000001");
        PrefsManager.getInstance().remove("filterFreeGoods");
        Activity activity = open();
        Dialog filter = filterDialog();

        // Origin Tehran (the state list), any day, at least 10 tons.
        filter.findViewById(R.id.stateRow).performClick();
        Dialog states = ShadowDialog.getLatestDialog();
        ListView stateList = states.findViewById(R.id.listSpinner);
        shadowOf(stateList).performItemClick(0);
        filter.findViewById(R.id.anyDayRadio).performClick();
        for (int i = 0; i < 10; i++) {
            filter.findViewById(R.id.menuPlusMin).performClick();
        }
        assertEquals(List.of("تهران 18.0"), search(activity, filter));
        StubServer.Call call = lastCall("getFreeGoods", 0);
        assertEquals("11", call.param("StateCode"));
        assertEquals("10", call.param("MinWeight"));

        // Saved, then found again on the next visit.
        filter.findViewById(R.id.saveFilterButton).performClick();
        filter.dismiss();
        activity.finish();
        activity = open();
        filter = filterDialog();
        filter.findViewById(R.id.anyDayRadio).performClick();
        assertEquals(5, search(activity, filter).size());
        filter.findViewById(R.id.openFilterButton).performClick();
        Dialog saved = ShadowDialog.getLatestDialog();
        shadowOf((ListView) saved.findViewById(R.id.saved_filters_list)).performItemClick(0);
        assertEquals(List.of("تهران 18.0"), search(activity, filter));
    }
}
