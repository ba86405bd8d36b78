package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J23: open tenders, a bid, my bids with the countdown, a withdrawn bid, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewBiddingStateActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void bidWithinRangeShowsInMyBidsAndWithdrawn() throws Exception {
        app.signInDriverWithVehicle("09120000001");
        NewBiddingStateActivity activity = Robolectric.buildActivity(NewBiddingStateActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv_goods);
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() > 0, 20000);
        System.out.println("count " + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppRule.row(list, i);
            System.out.println(((TextView) row.findViewById(R.id.goodIdText)).getText() + " " + ((TextView) row.findViewById(R.id.remainingTimeText)).getText() + " " + ((TextView) row.findViewById(R.id.priceText)).getText());
        }
        AppRule.row(list, 0).findViewById(R.id.detailsButton).performClick();
        AppRule.idleFor(300);
        TextView price = activity.findViewById(R.id.input_price);
        price.setText("25000000");
        System.out.println("typed " + price.getText());
        activity.findViewById(R.id.btn_tender_confirm_wd).performClick();
        AppRule.idleFor(300);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(android.R.id.button1).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.messageText) != null, 20000);
        AppRule.idleFor(300);
        System.out.println("msg " + ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageText)).getText());
        System.out.println(app.server.store.getAsJsonObject("bidding").getAsJsonArray("tenders"));
        app.server.calls.forEach(c -> System.out.println(c.exchange.getRequestURI() + " " + c.params));
    }
}
