/*
 * Robolectric tests of the free-goods details screen, run against the stub server that AppRule
 * provides. Each test signs a driver in and reaches the details screen through openFirstGood,
 * which opens the search list and builds the details activity from the Intent its first row
 * starts. The tests then click through the comment form, the company sheet and the reservation
 * dialogs. They check the toasts and dialog messages shown, and the JSON records the server keeps
 * under "freeGoods". The second test writes a competing reservation straight into that store
 * before confirming, so the refusal comes from the server's own check.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A free good's details, opened from the search list: comment, call the company, reserve. */
@RunWith(RobolectricTestRunner.class)
public class DetailsGoodsActivityTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own AppRule.
     */
    @Rule
    public AppRule app = new AppRule();

    /** The search (FreeGoodsMainActivity, today's goods, newest first) and the details of its first row. */
    private DetailsGoodsActivity openFirstGood() throws Exception {
        // setup() runs the lifecycle up to resume, and visible() attaches the window so the
        // RecyclerView lays out child rows that getChildAt can return.
        Activity list = Robolectric.buildActivity(FreeGoodsMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreeGoodsMainActivity.class)).setup().visible().get();
        RecyclerView goods = list.findViewById(R.id.goodsRecycler);
        // The list's loading row may show before the goods.
        AppRule.idleUntil(() -> goods.getChildCount() > 0 && goods.getChildAt(0).findViewById(R.id.details) != null, 10000);
        // A dialog is expected to be showing by now, since dismiss on a null result would throw;
        // it is closed before the row is clicked.
        ShadowDialog.getLatestDialog().dismiss();
        goods.getChildAt(0).findViewById(R.id.details).performClick();
        // Robolectric records the started Intent instead of launching it, so the details screen is
        // built from that Intent and receives the row's extras.
        Intent details = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(DetailsGoodsActivity.class, details).setup().visible().get();
    }

    /**
     * A one-line lookup that lets the result-message assertions read a dialog's TextView by id.
     */
    private static TextView text(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void commentCallTheCompanyAndReserve() throws Exception {
        // The reservation record checked at the end must carry this same mobile.
        app.signInDriver("09120000001");
        DetailsGoodsActivity details = openFirstGood();
        // The first row of today's list is the good coded FG104, whose numeric id 104 the stored
        // comment and reservation refer to.
        assertEquals("FG104", ((TextView) details.findViewById(R.id.details_good_code)).getText().toString());

        // Four stars and a comment.
        details.findViewById(R.id.details_comment_button).performClick();
        // The fourth rating button becomes Rate 4 in the stored comment.
        details.findViewById(R.id.rb_4).performClick();
        ((EditText) details.findViewById(R.id.et_comment)).setText("بار مرتب بود");
        // The wait below accepts any toast, and the next line then pins down its text.
        details.findViewById(R.id.sendComment_button).performClick();
        AppRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("نظر شما با موفقیت ثبت گردید.", ShadowToast.getTextOfLatestToast());
        // Index 0 is read, so this relies on the store's comment list holding no entry before this
        // one.
        JsonObject comment = app.server.store.getAsJsonObject("freeGoods").getAsJsonArray("comments").get(0).getAsJsonObject();
        assertEquals(104, comment.get("GoodID").getAsInt());
        assertEquals(4, comment.get("Rate").getAsInt());
        assertEquals("بار مرتب بود", comment.get("Comment").getAsString());
        // The contact button is used only after the comment input has left the view tree, that is,
        // after the form has closed.
        AppRule.idleUntil(() -> details.findViewById(R.id.et_comment) == null, 10000);

        // The company's sheet, then the dialer with its number.
        details.findViewById(R.id.details_contact_button).performClick();
        // The company sheet fills in after a server answer, so the test waits for its call button
        // to exist.
        AppRule.idleUntil(() -> details.findViewById(R.id.company_sheet_call) != null, 10000);
        assertEquals("حمل و نقل پارس", ((TextView) details.findViewById(R.id.company_sheet_name)).getText().toString());
        details.findViewById(R.id.company_sheet_call).performClick();
        // The dial uses ACTION_VIEW with a tel: URI rather than ACTION_DIAL, and the test holds
        // the screen to that.
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:07132223344"), dial.getData());


        // Two of its three trucks, loading in 2 hours; then the summary is confirmed.
        details.findViewById(R.id.details_reserve_button).performClick();
        Dialog reserve = ShadowDialog.getLatestDialog();
        // Two count increments give ReservedCount 2, and the two loader increments below give
        // LoaderTime 2.
        reserve.findViewById(R.id.linearLayoutCountIncrement).performClick();
        reserve.findViewById(R.id.linearLayoutCountIncrement).performClick();
        reserve.findViewById(R.id.linearLayoutLoaderIncrement).performClick();
        reserve.findViewById(R.id.linearLayoutLoaderIncrement).performClick();
        reserve.findViewById(R.id.reserve_dialog_confirm_button).performClick();
        // Confirming the form opens a summary dialog, which replaces the form as the latest
        // dialog.
        Dialog summary = ShadowDialog.getLatestDialog();
        summary.findViewById(R.id.header_reserve_confirm_button).performClick();
        // The server's answer replaces the summary with a message dialog, and the wait ends only
        // once a different dialog is the latest.
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != summary, 10000);
        assertEquals("بار با موفقیت برای شما رزرو شد.", text(ShadowDialog.getLatestDialog(), R.id.message).getText().toString());
        // The seeded store already holds one reservation, so the new record is at index 1.
        JsonObject reservation = app.server.store.getAsJsonObject("freeGoods").getAsJsonArray("reservations").get(1).getAsJsonObject();
        assertEquals(104, reservation.get("FreeGoodID").getAsInt());
        assertEquals("09120000001", reservation.get("Mobile").getAsString());
        assertEquals(2, reservation.get("ReservedCount").getAsInt());
        assertEquals(2, reservation.get("LoaderTime").getAsInt());
    }

    /**
     * Four increments ask for more trucks than the good offers (three, per the first test), so the
     * form must refuse and stay open.
     */
    @Test
    public void aCountOverTheGoodsTrucksStaysOnTheFormAndATakenGoodShowsTheServersRefusal() throws Exception {
        app.signInDriver("09120000001");
        DetailsGoodsActivity details = openFirstGood();
        details.findViewById(R.id.details_reserve_button).performClick();
        Dialog reserve = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 4; i++) {
            reserve.findViewById(R.id.linearLayoutCountIncrement).performClick();
        }
        reserve.findViewById(R.id.linearLayoutLoaderIncrement).performClick();
        reserve.findViewById(R.id.reserve_dialog_confirm_button).performClick();
        // Three things must all hold: a field error, the form's toast, and the reserve dialog
        // still the latest, meaning no summary was opened.
        assertNotNull(((EditText) reserve.findViewById(R.id.reserve_dialog_count_input)).getError());
        assertEquals("لطفا اطلاعات خواسته شده را با دقت پرکنید.", ShadowToast.getTextOfLatestToast());
        assertEquals(reserve, ShadowDialog.getLatestDialog());
        // A count past any whole number the form reads: the same field error, and the dialog stays.
        EditText count = reserve.findViewById(R.id.reserve_dialog_count_input);
        // "99999999999" is larger than Integer.MAX_VALUE (2147483647), so it cannot be parsed as
        // an int.
        count.setText("99999999999");
        // Clearing the error first means the assertNotNull below proves a new error was set by
        // this click.
        count.setError(null); // as typing into the field clears its error
        reserve.findViewById(R.id.reserve_dialog_confirm_button).performClick();
        assertNotNull(count.getError());
        assertEquals(reserve, ShadowDialog.getLatestDialog());
        assertTrue(reserve.isShowing());
        // Four again, so the one decrement below leaves 3, the good's full truck count.
        count.setText("4");

        // Another driver takes the good before this one confirms three trucks.
        JsonObject other = new JsonObject();
        // The fake record uses another driver's mobile and status "reserved" on good 104, placed
        // in the store before the confirm reaches the server.
        other.addProperty("ID", 9);
        other.addProperty("FreeGoodID", 104);
        other.addProperty("Mobile", "09120000002");
        other.addProperty("Status", "reserved");
        app.server.store.getAsJsonObject("freeGoods").getAsJsonArray("reservations").add(other);
        reserve.findViewById(R.id.linearLayoutCountDecrement).performClick();
        reserve.findViewById(R.id.reserve_dialog_confirm_button).performClick();
        Dialog summary = ShadowDialog.getLatestDialog();
        summary.findViewById(R.id.header_reserve_confirm_button).performClick();
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() != summary, 10000);
        assertEquals("این بار قبلا رزرو شده است.", text(ShadowDialog.getLatestDialog(), R.id.message).getText().toString());
        // Two records remain, the seeded one and the one added here, so the refused reservation
        // was not stored.
        assertEquals(2, app.server.store.getAsJsonObject("freeGoods").getAsJsonArray("reservations").size());
    }
}
