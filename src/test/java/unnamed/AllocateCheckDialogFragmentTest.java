package unnamed;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.activities.ResidualGoodsActivity;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J22: a residual good's allocation check, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AllocateCheckDialogFragmentTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void allocationCheckAnswersFromTheServer() throws Exception {
        app.signInDriverWithVehicle("09120000001");
        ResidualGoodsActivity activity = Robolectric.buildActivity(ResidualGoodsActivity.class).setup().visible().get();
        AppRule.row(activity.findViewById(R.id.states_list), 1).performClick();
        AppRule.idleUntil(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0, 20000);
        AppRule.row(activity.findViewById(R.id.recycler_view), 0).performClick();
        AppRule.idleUntil(() -> activity.findViewById(R.id.rec_goods) != null
                && ((RecyclerView) activity.findViewById(R.id.rec_goods)).getAdapter().getItemCount() > 1, 20000);
        RecyclerView goods = activity.findViewById(R.id.rec_goods);
        AppRule.row(goods, 2).performClick();
        AppRule.idleFor(500);
        System.out.println("goodid " + ((TextView) AppRule.row(goods, 2).findViewById(R.id.goodIDtxt)).getText());
        activity.findViewById(R.id.actionButton).performClick();
        AppRule.idleFor(2000);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("allocate");
        System.out.println("dialog " + dialog);
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) System.out.println(f + " " + f.getArguments());
        app.server.calls.forEach(c -> System.out.println(c.exchange.getRequestURI() + " " + c.params));
    }
}
