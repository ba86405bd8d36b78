/*
 * Fills the free-goods posting form for company 7 and branch 1, submits it, and checks both the
 * stored record and one request parameter. It then opens the free-goods search, filters it by Yazd
 * and tomorrow, and checks that the posted load is listed with its weight. Spinners are set
 * through choose, which idles after each selection so that work started by one pick runs before
 * the next.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ir.quatenex.R;
import ir.quatenex.dataobject.KeyValuePair;
import ir.quatenex.dataobject.Salon;
import ir.quatenex.dataobject.State;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;

/** A load posted with the company's salons, then found by the free-goods search. */
@RunWith(RobolectricTestRunner.class)
public class SubmitFreeGoodActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /** Picks the spinner's entry whose text is title, as a tap in its drop-down does. */
    private static void choose(Spinner spinner, String title) throws Exception {
        // Items must be State or Salon objects; any other type fails the Salon cast. If no entry's
        // name equals title, an AssertionError is thrown.
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            String text = item instanceof State ? ((State) item).getStateName() : ((Salon) item).getSalonName();
            if (text.equals(title)) {
                spinner.setSelection(i);
                AppRule.idleFor(100);
                return;
            }
        }
        throw new AssertionError("no " + title);
    }

    @Test
    public void aPostedLoadIsFoundBySearch() throws Exception {
        app.signInDriver("09120000001");
        // The company and branch this phone posts for.
        AppConfig.preferences.edit().putString("COMPANYID", "7").putString("BRANCHID", "1").apply();
        SubmitFreeGoodActivity form = Robolectric.buildActivity(SubmitFreeGoodActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubmitFreeGoodActivity.class)).setup().visible().get();
        Spinner salons = form.findViewById(R.id.salonSpinner);
        // Waits up to 10000 ms until this company's two salons are loaded.
        AppRule.idleUntil(() -> salons.getCount() == 2, 10000);

        // A van box ticked under the van salon, then the trailer salon, which offers no van.
        choose(salons, "سالن وانت بار");
        ((CheckBox) form.findViewById(R.id.vanet)).setChecked(true);
        // The trailer salon shows its vehicles only.
        choose(salons, "سالن مرکزی");
        // Switching to the trailer salon hides the van box that had been ticked.
        assertEquals(View.GONE, form.findViewById(R.id.vanet).getVisibility());
        ((CheckBox) form.findViewById(R.id.tereily)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.kafi)).setChecked(true);
        choose(form.findViewById(R.id.stateSpinner), "يزد");
        choose(form.findViewById(R.id.cityspinner), "يزد");
        choose(form.findViewById(R.id.stateTargetSpinner), "تهران");
        choose(form.findViewById(R.id.cityTargetSpinner), "تهران");
        Spinner day = form.findViewById(R.id.loadingDateSpinner);
        day.setSelection(2); // tomorrow
        ((EditText) form.findViewById(R.id.goodTypeText)).setText("کاشی");
        ((EditText) form.findViewById(R.id.goodWeightText)).setText("20");
        ((EditText) form.findViewById(R.id.goodWageText)).setText("30000000");
        form.findViewById(R.id.submitButton).performClick();
        AppRule.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("بار مورد نظر با موفقیت ثبت شد.", ShadowToast.getTextOfLatestToast());
        JsonArray goods = app.server.store.getAsJsonObject("freeGoods").getAsJsonArray("goods");
        JsonObject posted = goods.get(goods.size() - 1).getAsJsonObject();
        // StateCode 22 and SalonID 31 follow from the Yazd and trailer-salon picks. Vanet goes out
        // as 0 even though the box was ticked, because the box had been hidden by the salon
        // switch.
        assertEquals("22", posted.get("StateCode").getAsString());
        assertEquals("31", posted.get("SalonID").getAsString());
        // The wage text 30000000 is stored as a number, not as text.
        assertEquals(30000000L, posted.get("Price").getAsLong());
        assertEquals("1", posted.get("Tereily").getAsString());
        assertEquals("0", app.lastCall("insert_freegood").param("Vanet"));

        // The search from Yazd, tomorrow, lists it.
        Activity search = Robolectric.buildActivity(FreeGoodsMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreeGoodsMainActivity.class)).setup().visible().get();
        RecyclerView list = search.findViewById(R.id.goodsRecycler);
        // Waits until more than one of today's goods are listed before using the filter dialog,
        // which is then the latest dialog.
        AppRule.idleUntil(() -> list.getAdapter().getItemCount() > 1, 10000); // today's goods
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.stateRow).performClick();
        // The state row opens a list dialog, where the Yazd entry is found by its title and
        // clicked.
        ListView states = ShadowDialog.getLatestDialog().findViewById(R.id.listSpinner);
        for (int i = 0; i < states.getCount(); i++) {
            if (((KeyValuePair) states.getItemAtPosition(i)).getTitle().equals("يزد")) {
                shadowOf(states).performItemClick(i);
                break;
            }
        }
        filter.findViewById(R.id.tomorrowRadio).performClick();
        filter.findViewById(R.id.menuSearch).performClick();
        // The first row showing Yazd marks the point where the filtered result has been bound.
        AppRule.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.state) != null
                && "يزد".equals(((TextView) list.getChildAt(0).findViewById(R.id.state)).getText().toString()), 10000);
        // Two goods match the filter, and a weight of 20 is rendered as 20.0 followed by the unit.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("20.0 تن", ((TextView) list.getChildAt(0).findViewById(R.id.weight)).getText().toString());
    }
}
