/*
 * Robolectric tests of the screen that lists the signed-in driver's own ads, run against the stub
 * server held by AppRule. Each test stores a mobile number in PrefsManager before opening the
 * screen from the menu, because the request's sender is checked against that stored number. The
 * first test checks that two ads come back in the server's order and that a pull to refresh costs
 * exactly one more call. The second checks that an empty answer hides the list and that a closed
 * server brings the no-internet toast.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsManager;

/** The driver's own ads (ExhibitionActivity's "my exhibitions"). */
@RunWith(RobolectricTestRunner.class)
public class MyExhibitionListActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void theSignedInDriversAds() throws Exception {
        PrefsManager.getInstance().putString("mobile", "09120000001");
        MyExhibitionListActivity list = ExhibitionListActivityTest.openFromMenu(R.id.my_exhibitions_button, MyExhibitionListActivity.class);
        // Waiting on the size rather than for a fixed time keeps the asserts below from reading a
        // half-filled list.
        AppRule.idleUntil(() -> list.exhibitions.size() == 2, 20000);
        assertEquals("09120000001", app.lastCall("getExhibitionList").param("sender"));
        assertEquals(4, list.exhibitions.get(0).getID());
        assertEquals(2, list.exhibitions.get(1).getID());

        // Pull to refresh: the first page again, once.
        int calls = app.server.calls.size();
        AppRule.pullToRefresh(list.findViewById(R.id.swipeContainer));
        AppRule.idleUntil(() -> !list.isLoading, 20000);
        // The extra idle gives any second, duplicate request time to reach the server, so the
        // count check below would catch it.
        AppRule.idleFor(500);
        assertEquals(calls + 1, app.server.calls.size());
        // Still two rows after the refresh, so the first page replaced the old rows instead of
        // being added to them.
        assertEquals(2, list.exhibitions.size());
    }

    /** No ads: the list hides; a failed call: the no-internet toast. */
    @Test
    public void noAdsAndNetworkError() throws Exception {
        PrefsManager.getInstance().putString("mobile", "09129999999");
        MyExhibitionListActivity list = ExhibitionListActivityTest.openFromMenu(R.id.my_exhibitions_button, MyExhibitionListActivity.class);
        // This number has no ads in the stub data, so the wait ends once the list turns INVISIBLE.
        AppRule.idleUntil(() -> list.exhibitionList.getVisibility() == View.INVISIBLE, 20000);

        app.server.close();
        // Called directly to load again; with the server closed the call fails.
        list.loadExhibitions();
        AppRule.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals(list.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
    }
}
