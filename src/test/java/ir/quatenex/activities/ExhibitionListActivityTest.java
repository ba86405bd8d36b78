/*
 * Robolectric tests of the vehicle exhibition list, opened from ExhibitionActivity's menu through
 * openFromMenu. Each test waits for the list's exhibitions field to fill from the stub server,
 * then reads both the activity's fields and the server's recorded calls. Together they cover the
 * filter dialog and the parameters it sends to getExhibitionList, paging to the end with its
 * offset and max values, the request for an ad's fallback picture, a vehicle's page with its dial
 * Intent, an empty filter result, and a failed load.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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

import stub.StubServer;

/** The vehicle exhibition (ExhibitionActivity, a row of the loads tab): browse, filter, a vehicle's page and call. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitionListActivityTest {

    @Rule
    public AppRule app = new AppRule();

    /** The activity the exhibition menu's button opens. */
    static <T extends Activity> T openFromMenu(int button, Class<T> screen) {
        // The menu is built without visible(); it only has to start the next activity. The class
        // check below fails early if the button leads somewhere else.
        ExhibitionActivity menu = Robolectric.buildActivity(ExhibitionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExhibitionActivity.class)).setup().get();
        menu.findViewById(button).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void filterOpenAVehicleAndCallTheSeller() throws Exception {
        ExhibitionListActivity list = openFromMenu(R.id.exhibitions_button, ExhibitionListActivity.class);
        // The first page must have arrived before the filter menu is used; otherwise the filtered
        // load could mix with the initial one.
        AppRule.idleUntil(() -> list.exhibitions.size() > 0, 20000);

        // clickMenuItem calls the activity's options-item handling directly, which opens the
        // filter dialog.
        shadowOf(list).clickMenuItem(R.id.filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((Spinner) filter.findViewById(R.id.typeSpinner)).setSelection(1);
        ((SeekBar) filter.findViewById(R.id.seekBar1)).setProgress(6);
        // Type position 1 and seekBar1 at 6 reach the server as type "1" and from "300", as the
        // assertions on the recorded call show.
        filter.findViewById(R.id.buttonApply).performClick();
        AppRule.idleUntil(() -> list.exhibitions.size() == 2, 20000);
        // After the wanted size is reached, the extra idle leaves time for a second, unwanted page
        // request to add rows before the size is checked again.
        AppRule.idleFor(500);
        // The new first page is asked for once, not again by the emptied list's layout.
        assertEquals(2, list.exhibitions.size());

        // lastCall gives the most recent getExhibitionList request; getCount "true" marks it as
        // the filtered list's first page.
        StubServer.Call call = app.lastCall("getExhibitionList");
        assertEquals("1", call.param("type"));
        assertEquals("300", call.param("from"));
        assertEquals("true", call.param("getCount"));
        // Row 0 is the first filtered ad, which the server returns as a 1924 model priced at
        // 330000000.
        View row = list.exhibitionList.getChildAt(0);
        assertEquals("بنز 1924 مايلر", text(row, R.id.modelText));
        assertEquals("330000000", text(row, R.id.priceText));

        row.findViewById(R.id.exhibitionItemView).performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        // ShowVehicleActivity is built from the row's Intent, so its phone number and pictures
        // come from that Intent or from a load it triggers.
        ShowVehicleActivity vehicle = Robolectric.buildActivity(ShowVehicleActivity.class, page).setup().get();
        assertEquals("تلفن: 09120000002", text(vehicle.getWindow().getDecorView(), R.id.phoneTV));
        assertEquals(1, ((ViewPager) vehicle.findViewById(R.id.viewPager)).getAdapter().getCount());
        vehicle.findViewById(R.id.phoneCallBT).performClick();
        Intent dial = shadowOf(vehicle).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:09120000002", dial.getDataString());
    }

    /** Pages follow one another to the end with the first page's Max; an ad without a first picture shows the next one. */
    @Test
    public void pagesToTheEndAndPictureFallback() throws Exception {
        ExhibitionListActivity list = openFromMenu(R.id.exhibitions_button, ExhibitionListActivity.class);
        // Scrolling to the end asks for the next page, until all have come.
        while (list.exhibitions.size() < 7) {
            int shown = list.exhibitions.size();
            // Scrolling to position `shown`, one past the last loaded row, is what triggers the
            // next page; the loop stops once all 7 ads are in.
            list.exhibitionList.scrollToPosition(shown);
            AppRule.idleUntil(() -> list.exhibitions.size() > shown, 20000);
        }
        // This idle lets any extra page request be recorded before the calls are counted.
        AppRule.idleFor(200);
        int pages = 0;
        for (StubServer.Call call : app.server.calls) {
            if (call.path.endsWith("getExhibitionList")) {
                pages++;
                // Offsets run 1, 2, 3 in request order. The first request sends max "-1"; later
                // ones send the 7 that the first page reported.
                assertEquals(String.valueOf(pages), call.param("offset"));
                assertEquals(pages == 1 ? "-1" : "7", call.param("max"));
            }
        }
        // Exactly three requests means the list stopped asking once the first page's Max was
        // reached.
        assertEquals(3, pages);
        // The row of the ad with only a second picture asks for that one.
        list.exhibitionList.scrollToPosition(4);
        // Scrolling binds row 4, whose ad has only a second picture, so the image load must
        // request ex3-2.png.
        AppRule.idleUntil(() -> app.server.calls.stream().anyMatch(c -> c.path.endsWith("/uploads/exhibition/ex3-2.png")), 20000);
    }

    /** A failed call shows the network toast; a filter that matches nothing hides the list. */
    @Test
    public void networkErrorAndEmptyFilter() throws Exception {
        ExhibitionListActivity list = openFromMenu(R.id.exhibitions_button, ExhibitionListActivity.class);
        AppRule.idleUntil(() -> list.exhibitions.size() > 0, 20000);
        shadowOf(list).clickMenuItem(R.id.filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((SeekBar) filter.findViewById(R.id.seekBar2)).setProgress(2);
        // With seekBar2 at 2 the server matches no ad; the list view turns INVISIBLE and the
        // exhibitions list empties.
        filter.findViewById(R.id.buttonApply).performClick();
        AppRule.idleUntil(() -> list.exhibitionList.getVisibility() == View.INVISIBLE, 20000);
        assertEquals(0, list.exhibitions.size());

        // With the server closed, calling loadExhibitions directly makes its request fail, which
        // shows the network-error toast.
        app.server.close();
        list.loadExhibitions();
        AppRule.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals(list.getString(R.string.pnl_network_error), ShadowToast.getTextOfLatestToast());
    }
}
