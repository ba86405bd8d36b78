package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J17: residual goods of a salon, from the home card, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ResidualGoodsActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void residualGoodsOfASalon() throws Exception {
        app.signInDriverWithVehicle("09120000001");
        ResidualGoodsActivity activity = Robolectric.buildActivity(ResidualGoodsActivity.class).setup().visible().get();
        RecyclerView states = activity.findViewById(R.id.states_list);
        AppRule.row(states, 1).performClick();
        AppRule.idleUntil(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0, 20000);
        RecyclerView salons = activity.findViewById(R.id.recycler_view);
        AppRule.row(salons, 0).performClick();
        AppRule.idleUntil(() -> activity.findViewById(R.id.rec_goods) != null
                && ((RecyclerView) activity.findViewById(R.id.rec_goods)).getAdapter().getItemCount() > 1, 20000);
        RecyclerView goods = activity.findViewById(R.id.rec_goods);
        System.out.println("goods " + goods.getAdapter().getItemCount());
        for (int i = 0; i < goods.getAdapter().getItemCount() - 1; i++) {
            System.out.println(((TextView) AppRule.row(goods, i).findViewById(R.id.goodIDtxt)).getText());
        }
        System.out.println(app.server.calls.get(app.server.calls.size() - 1).exchange.getRequestURI());
    }
}
