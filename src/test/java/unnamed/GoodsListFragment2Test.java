/*
 * Opens cards of the MenuFreeGoods menu under Robolectric and checks the driver's reserved goods
 * and completed goods against the stub server's store. `openCard` clicks a card and builds the
 * FreeGoodActivity it started, and `rows` reads each laid-out row as "origin -> target". The first
 * test seeds a reservation, cancels it from DetailsGoodsActivity, and checks that it leaves the
 * reserved list. The second test opens a completed good in DetailsReserveGoodActivity, dials its
 * company and posts a rating that lands in the store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import ir.quatenex.activities.DetailsGoodsActivity;
import ir.quatenex.activities.DetailsReserveGoodActivity;
import ir.quatenex.activities.FreeGoodActivity;
import ir.quatenex.activities.MenuFreeGoods;
import ir.quatenex.testing.AppRule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My reserved goods (cancel one from its details) and my completed goods (rate one), from the free-goods menu. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListFragment2Test {

    @Rule
    public AppRule app = new AppRule();

    /** The menu's card: FreeGoodActivity with the list of that card, once the server has answered. */
    private Activity openCard(int card) throws Exception {
        // Each call builds a fresh menu, so a list reopened later shows the server's state at that
        // moment.
        MenuFreeGoods menu = Robolectric.buildActivity(MenuFreeGoods.class,
                new Intent(RuntimeEnvironment.getApplication(), MenuFreeGoods.class)).setup().get();
        menu.findViewById(card).performClick();
        // Robolectric does not start activities by itself, so the intent the card fired is taken
        // and built by hand. `visible()` lets the rows lay out.
        Activity list = Robolectric.buildActivity(FreeGoodActivity.class, shadowOf(menu).getNextStartedActivity()).setup().visible().get();
        AppRule.idleUntil(() -> !rows(list).isEmpty() || list.findViewById(R.id.loadingView).isShown(), 10000);
        return list;
    }

    /** The rows shown: "origin state -> target state". */
    private static List<String> rows(Activity list) {
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // A hidden list gives no rows. Children without R.id.txtCity1 are not goods and are
        // skipped.
        for (int i = 0; recycler.isShown() && i < recycler.getChildCount(); i++) {
            TextView from = recycler.getChildAt(i).findViewById(R.id.txtCity1);
            if (from != null) {
                rows.add(from.getText() + " -> " + ((TextView) recycler.getChildAt(i).findViewById(R.id.txtCity2)).getText());
            }
        }
        return rows;
    }

    @Test
    public void aReservedGoodShowsUntilCancelledAndACompletedOneUnderDone() throws Exception {
        app.signInDriver("09120000001");
        // The reservation ties good 102 to the signed-in driver's mobile with status "reserved",
        // so it appears under the second card.
        JsonObject reservation = new JsonObject();
        reservation.addProperty("ID", 2);
        reservation.addProperty("FreeGoodID", 102);
        reservation.addProperty("Mobile", "09120000001");
        reservation.addProperty("ReservedCount", 1);
        reservation.addProperty("LoaderTime", 3);
        reservation.addProperty("Status", "reserved");
        app.server.store.getAsJsonObject("freeGoods").getAsJsonArray("reservations").add(reservation);

        Activity reserved = openCard(R.id.secondGoodCard);
        assertEquals(List.of("تهران -> فارس"), rows(reserved));

        // Its details offer the cancel; the confirm dialog sends it.
        RecyclerView recycler = reserved.findViewById(R.id.recyclerView);
        // The first row's btn1 starts the details screen. Its intent is taken from the list
        // activity and built by hand.
        recycler.getChildAt(0).findViewById(R.id.btn1).performClick();
        Intent intent = shadowOf(reserved).getNextStartedActivity();
        DetailsGoodsActivity details = Robolectric.buildActivity(DetailsGoodsActivity.class, intent).setup().get();
        TextView cancel = details.findViewById(R.id.details_reserve_button);
        assertEquals("لغو رزرو", cancel.getText().toString());
        cancel.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming sends the cancel request, which runs in the background.
        confirm.findViewById(R.id.positive_button).performClick();
        // A progress dialog shows while the cancel runs; the answer comes in a message dialog.
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != confirm
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null, 10000);
        // Waiting for a dialog that has R.id.message, and is not the confirm dialog, skips the
        // progress dialog shown in between.
        assertEquals("درخواست رزرو شما با موفقیت لغو شد.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // The stub server changed the same JsonObject that was added to its store, so the new
        // status can be read through the test's own reference.
        assertEquals("cancelled", reservation.get("Status").getAsString());

        // Gone from my reserved goods; the completed one (seed) is under the third card.
        Activity again = openCard(R.id.secondGoodCard);
        // The cancelled reservation no longer appears under the second card.
        assertEquals(List.of(), rows(again));
        Activity done = openCard(R.id.thirdGoodCard);
        assertEquals(List.of("فارس -> اصفهان"), rows(done));
    }

    /** A completed good's details (DetailsReserveGoodActivity): no cancel; call its company, rate and comment. */
    @Test
    public void aCompletedGoodsDetailsCallTheCompanyAndTakeARating() throws Exception {
        app.signInDriver("09120000001");
        Activity done = openCard(R.id.thirdGoodCard);
        RecyclerView recycler = done.findViewById(R.id.recyclerView);
        recycler.getChildAt(0).findViewById(R.id.btn1).performClick();
        Intent intent = shadowOf(done).getNextStartedActivity();
        // A completed good opens DetailsReserveGoodActivity, not the DetailsGoodsActivity used for
        // a reserved one.
        assertEquals(DetailsReserveGoodActivity.class.getName(), intent.getComponent().getClassName());
        DetailsReserveGoodActivity details = Robolectric.buildActivity(DetailsReserveGoodActivity.class, intent).setup().get();
        assertEquals("FG106", ((TextView) details.findViewById(R.id.good_code)).getText().toString());
        // A completed good offers no reserve or cancel button.
        assertEquals(View.GONE, details.findViewById(R.id.reserve_btn).getVisibility());

        TextView call = details.findViewById(R.id.call_button);
        assertEquals("تماس با حمل و نقل پارس", call.getText().toString());
        call.performClick();
        // The call button starts an intent whose data is the company's tel: URI.
        assertEquals(Uri.parse("tel:07132223344"), shadowOf(details).getNextStartedActivity().getData());

        // The comment button shows the rating controls, and rb_5 selects five stars.
        details.findViewById(R.id.comment_button).performClick();
        details.findViewById(R.id.rb_5).performClick();
        ((EditText) details.findViewById(R.id.et_comment)).setText("تحویل به موقع");
        details.findViewById(R.id.sendComment_button).performClick();
        // Sending runs in the background, so the test waits for the success toast before reading
        // the store.
        AppRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("نظر شما با موفقیت ثبت گردید.", ShadowToast.getTextOfLatestToast());
        // The first stored comment carries the good's ID, the star count and the typed text.
        JsonObject comment = app.server.store.getAsJsonObject("freeGoods").getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals(106, comment.get("GoodID").getAsInt());
        assertEquals(5, comment.get("Rate").getAsInt());
        assertEquals("تحویل به موقع", comment.get("Comment").getAsString());
    }
}
