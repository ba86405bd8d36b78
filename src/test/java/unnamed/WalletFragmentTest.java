/*
 * Robolectric tests sign a driver in, open the main activity's wallet tab, and check what it shows
 * against the data in app.server.store and the calls the server records. openWallet sets the
 * shared home and root fields, so every test calls it before the row, balance and topUp helpers.
 * topUp opens the top-up dialog and moves past its option step. The tests cover the balance and
 * history, paging, a protest, the view for a driver with no wallet, a card transfer with a
 * receipt, and an online payment through WebviewActivity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ir.quatenex.activities.MainActivity;
import ir.quatenex.activities.WebviewActivity;
import ir.quatenex.testing.AppRule;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.StubGallery;
import stub.StubServer;

/** The home screen's wallet tab and its top-up, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {

    /**
     * The signed-in driver, and also the key of that driver's transaction array under the store's
     * "wallets" object, which the tests seed, remove or read.
     */
    private static final String MOBILE = "09120000001";

    @Rule
    public AppRule app = new AppRule();

    /**
     * home and root are null until openWallet runs; root is the view of the fragment shown in
     * frameContainer.
     */
    private MainActivity home;
    private View root;

    /** Home after login, the wallet tab tapped, its first page shown. */
    private void openWallet() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class, app.signInThroughOtp(MOBILE)).setup().get();
        home.findViewById(R.id.tab_wallet).performClick();
        AppRule.idleFor(100);
        root = home.getSupportFragmentManager().findFragmentById(R.id.frameContainer).getView();
        // && binds tighter than ||, so the wait ends on one getWalletDriver call with at least a
        // row besides the footer, or on a visible error view for the no-wallet case.
        AppRule.idleUntil(() -> app.calls("getWalletDriver").size() == 1 && list().getAdapter().getItemCount() > 1
                || root.findViewById(R.id.error_view).getVisibility() == View.VISIBLE, 20000);
    }

    private RecyclerView list() {
        return root.findViewById(R.id.list);
    }

    private String balance() {
        return ((TextView) root.findViewById(R.id.balance)).getText().toString();
    }

    /**
     * A RecyclerView binds holders only near what is on screen, so the scroll and idle come first;
     * without them findViewHolderForAdapterPosition can return null for a far row.
     */
    private View row(int position) throws Exception {
        list().scrollToPosition(position);
        AppRule.idleFor(100);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowId(int position) throws Exception {
        return ((TextView) row(position).findViewById(R.id.wallet_item_txt_id)).getText().toString();
    }

    @Test
    public void walletShowsBalanceAndHistoryAndAProtestReachesTheServer() throws Exception {
        openWallet();
        assertEquals(home.getString(R.string.wallet_balance, "2,150,000", "500,000"), balance());
        assertEquals(3 + 1, list().getAdapter().getItemCount()); // the rows and the loading footer
        // Rows are newest first, so position 0 holds transaction 3 of the three seeded ones.
        assertEquals("3", rowId(0));
        assertEquals(home.getString(R.string.wallet_transaction_status_1),
                ((TextView) row(0).findViewById(R.id.wallet_item_txt_status)).getText().toString());

        // Position 1 is transaction 2, which is why the stored protest has WalletID 2.
        row(1).findViewById(R.id.protest_submit_button).performClick();
        Dialog protest = ShadowDialog.getLatestDialog();
        View submit = protest.findViewById(R.id.dialog_protest_submit_button);
        // Submit stays disabled while the protest input is empty.
        assertFalse(submit.isEnabled());
        ((TextView) protest.findViewById(R.id.dialog_protest_input)).setText("این هزینه دو بار کسر شده است");
        submit.performClick();
        // The result message is an AppCompat AlertDialog, so waiting for one as the latest dialog
        // waits for the server's answer.
        AppRule.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog, 20000);

        JsonObject stored = app.server.store.getAsJsonArray("protests").get(0).getAsJsonObject();
        assertEquals(2, stored.get("WalletID").getAsInt());
        assertEquals("این هزینه دو بار کسر شده است", stored.get("Description").getAsString());
        assertFalse(protest.isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(home.getString(R.string.message_protest_saved, "2", "کد پیگیری اعتراض: 1"), message.getText().toString());
    }

    @Test
    public void historyPagesUpToTheTotalTheFirstPageGave() throws Exception {
        JsonArray transactions = new JsonArray();
        for (int id = 1; id <= 25; id++) {
            transactions.add(transaction(id, 1000L * id));
        }
        app.server.store.getAsJsonObject("wallets").add(MOBILE, transactions);
        // The first request must still send Max -1 (checked below), so the wallet has to ignore
        // this leftover value rather than page with it.
        AppState.max = 12; // as the bidding allocations list (CancelAllocationActivity), which pages with the same Max, leaves it
        openWallet();
        // The first page gives 10 of the 25 transactions plus the footer.
        assertEquals(10 + 1, list().getAdapter().getItemCount());
        // A transaction made while the driver reads is left out of these pages (Max holds the first page's newest id).
        transactions.add(transaction(26, 500));

        // Scrolling to the footer loads the next page: 10 + 10 + 5 = 25 rows, and the last scroll
        // must not fetch a fourth page, since Total was already reached.
        list().scrollToPosition(10);
        AppRule.idleUntil(() -> list().getAdapter().getItemCount() == 20 + 1, 20000);
        list().scrollToPosition(20);
        AppRule.idleUntil(() -> list().getAdapter().getItemCount() == 25 + 1, 20000);
        list().scrollToPosition(25);
        AppRule.idleFor(500);

        List<StubServer.Call> pages = app.calls("getWalletDriver");
        assertEquals(3, pages.size());
        assertEquals("-1", pages.get(0).param("Max"));
        assertEquals("true", pages.get(0).param("GetCount"));
        // Page 3 keeps Max at 25, the newest id of the first page, even though transaction 26 now
        // exists, and it does not ask for the count again.
        assertEquals("3", pages.get(2).param("Offset"));
        assertEquals("25", pages.get(2).param("Max"));
        assertEquals("false", pages.get(2).param("GetCount"));
        // Transaction 26 is absent: row 0 is still 25 and row 24 is 1.
        assertEquals("25", rowId(0));
        assertEquals("1", rowId(24));
        // With every row loaded, the footer's progress bar is hidden.
        assertEquals(View.GONE, row(25).findViewById(R.id.lineProgress).getVisibility());
    }

    @Test
    public void aDriverWithoutAWalletSeesNoBalanceAndTheEmptyView() throws Exception {
        // With no transaction array for the driver, the wallet shows its empty state instead of a
        // list.
        app.server.store.getAsJsonObject("wallets").remove(MOBILE);
        openWallet();
        assertEquals(View.GONE, root.findViewById(R.id.balanceLayout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.error_view).getVisibility());
        assertEquals(home.getString(R.string.wallet_empty_title),
                ((TextView) root.findViewById(R.id.error_title)).getText().toString());
        assertEquals(View.GONE, list().getVisibility());
    }

    /**
     * The day is id % 28 + 1, so it stays within 1..28: for example, id 27 gives 28 and id 28
     * gives 1; ReferenceID is 500000 + id.
     */
    private static JsonObject transaction(int id, long creditor) {
        JsonObject t = new JsonObject();
        t.addProperty("TransactionID", id);
        t.addProperty("Date", "1403/02/" + (id % 28 + 1));
        t.addProperty("Time", "10:00");
        t.addProperty("ReferenceID", String.valueOf(500000 + id));
        t.addProperty("Description", "کارت به کارت");
        t.addProperty("Debtor", 0);
        t.addProperty("Creditor", creditor);
        t.addProperty("Status", 2);
        t.addProperty("Type", 3);
        return t;
    }

    /** The top-up button's dialog, the option of that row chosen. */
    private TopUpDialog topUp(int option) throws Exception {
        root.findViewById(R.id.topup).performClick();
        AppRule.idleFor(100);
        TopUpDialog dialog = null;
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopUpDialog) {
                dialog = (TopUpDialog) f;
            }
        }
        // option is the view id of a choice in the dialog; clicking it and then Next opens that
        // choice's form.
        dialog.requireView().findViewById(option).performClick();
        dialog.requireView().findViewById(R.id.button_next).performClick();
        AppRule.idleFor(100);
        return dialog;
    }

    @Test
    public void cardTransferWithAReceiptPhotoIsStoredAndShowsInTheHistory() throws Exception {
        openWallet();
        View dialog = topUp(R.id.layout_element1).requireView();
        ((TextView) dialog.findViewById(R.id.setPrice)).setText("1500000");
        // The price field adds thousands separators as it is filled.
        assertEquals("1,500,000", ((TextView) dialog.findViewById(R.id.setPrice)).getText().toString());
        ((TextView) dialog.findViewById(R.id.setRespectID)).setText("778899");
        // Without the receipt nothing is sent.
        dialog.findViewById(R.id.send_data).performClick();
        // Sending without a receipt photo only shows the error text.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.textview_error).getVisibility());

        dialog.findViewById(R.id.set_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The started pick intent is answered with RESULT_OK and the picture from StubGallery, as
        // a gallery would return it.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, StubGallery.pick(800, 1200, 0xEF6C00));
        dialog.findViewById(R.id.send_data).performClick();
        AppRule.idleUntil(() -> dialog.findViewById(R.id.result_text) != null, 20000);

        JsonObject stored = null;
        // The loop ends on the last element, which is the newest transaction appended.
        for (JsonElement e : app.server.store.getAsJsonObject("wallets").getAsJsonArray(MOBILE)) {
            stored = e.getAsJsonObject();
        }
        // Id 4 follows the three seeded transactions.
        assertEquals(4, stored.get("TransactionID").getAsInt());
        assertEquals(1500000, stored.get("Creditor").getAsLong());
        assertEquals("778899", stored.get("ReferenceID").getAsString());
        assertFalse(stored.get("Image").getAsString().isEmpty());
        assertEquals(home.getString(R.string.transaction_saved, 4),
                ((TextView) dialog.findViewById(R.id.result_text)).getText().toString());

        // Closing the result reloads the wallet.
        dialog.findViewById(R.id.result_close).performClick();
        AppRule.idleUntil(() -> app.calls("getWalletDriver").size() == 2 && list().getAdapter().getItemCount() == 4 + 1, 20000);
        assertEquals("4", rowId(0));
        // Both balance figures grew by the 1,500,000 top-up: 2,150,000 to 3,650,000 and 500,000 to
        // 2,000,000.
        assertEquals(home.getString(R.string.wallet_balance, "3,650,000", "2,000,000"), balance());
    }

    @Test
    public void onlinePaymentOpensThePaymentPageAndItsReturnReloadsTheWallet() throws Exception {
        openWallet();
        View dialog = topUp(R.id.layout_element3).requireView();
        // An amount past the int range goes out whole.
        ((TextView) dialog.findViewById(R.id.txtAmount)).setText("3000000000");
        // 3,000,000,000 is above the int limit of 2,147,483,647; the URL below must carry it
        // unchanged.
        assertEquals("3,000,000,000", ((TextView) dialog.findViewById(R.id.txtAmount)).getText().toString());
        dialog.findViewById(R.id.btnPay).performClick();
        // getNextStartedActivity consumes each started intent, so the second Pay click's intent is
        // the next one read.
        String bigUrl = shadowOf(home).getNextStartedActivity().getStringExtra("URL");
        assertTrue(bigUrl, bigUrl.endsWith("&Creditor=3000000000&MelliCode=0012345679&UserType=2"));

        ((TextView) dialog.findViewById(R.id.txtAmount)).setText("50000");
        dialog.findViewById(R.id.btnPay).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("URL");
        assertTrue(url, url.startsWith(AppConfig.apiBaseUrl + "payment?"));
        assertTrue(url, url.endsWith("&Creditor=50000&MelliCode=0012345679&UserType=2"));

        // The payment page is a web page (a host part): the WebView gets the URL, and the bank sends the driver back.
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // A URL in the app's driverservice scheme is intercepted (true) and closes the web page.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "driverservice://main?payment=ok"));
        assertTrue(web.isFinishing());
        // The web activity's result code and intent go back to home as its return from the page.
        shadowOf(home).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        // The return leaves pendingRequestCode at 405; after the dialog closes and the wallet
        // reloads, it reads -1.
        assertEquals(405, AppState.pendingRequestCode);

        dialog.findViewById(R.id.btnPayBack).performClick();
        AppRule.idleFor(100);
        // Closing the dialog after going back from the payment step triggers the second
        // getWalletDriver call.
        dialog.findViewById(R.id.close_pick_option).performClick();
        AppRule.idleUntil(() -> app.calls("getWalletDriver").size() == 2, 20000);
        assertEquals(-1, AppState.pendingRequestCode);
    }
}
