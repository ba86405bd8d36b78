package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.activities.TurnsActivity;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J18: a salon's goods with the server's filter, from the turn system's menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListFragment3Test {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void salonGoods() throws Exception {
        app.signInDriverWithVehicle("09120000001");
        PrefsManager.getInstance().putBoolean("isAuth", true);
        for (com.google.gson.JsonElement s : app.server.store.getAsJsonObject("turns").getAsJsonArray("salons")) {
            if (s.getAsJsonObject().get("SalonID").getAsInt() == 12) s.getAsJsonObject().addProperty("ShowGoodsInApp", true);
        }
        TurnsActivity activity = Robolectric.buildActivity(TurnsActivity.class).setup().visible().get();
        AppRule.idleFor(300);
        activity.findViewById(R.id.mainmenu_turnbtn).performClick();
        AppRule.idleFor(300);
        AppRule.row(activity.findViewById(R.id.states_list), 1).performClick();
        AppRule.idleUntil(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0, 20000);
        AppRule.row(activity.findViewById(R.id.recycler_view), 0).performClick();
        AppRule.idleUntil(() -> activity.findViewById(R.id.goodRecycler) != null
                && ((RecyclerView) activity.findViewById(R.id.goodRecycler)).getAdapter().getItemCount() > 1, 20000);
        RecyclerView goods = activity.findViewById(R.id.goodRecycler);
        System.out.println("count " + goods.getAdapter().getItemCount());
        app.server.calls.forEach(c -> System.out.println(c.exchange.getRequestURI()));
    }
}
