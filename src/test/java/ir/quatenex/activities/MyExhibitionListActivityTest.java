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

/** J35: the driver's own ads (ExhibitionActivity's "my exhibitions"). */
@RunWith(RobolectricTestRunner.class)
public class MyExhibitionListActivityTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void theSignedInDriversAds() throws Exception {
        PrefsManager.getInstance().putString("mobile", "09120000001");
        MyExhibitionListActivity list = ExhibitionListActivityTest.openFromMenu(R.id.my_exhibitions_button, MyExhibitionListActivity.class);
        AppRule.idleUntil(() -> list.exhibitions.size() == 2, 20000);
        assertEquals("09120000001", app.server.calls.get(app.server.calls.size() - 1).param("sender"));
        assertEquals(4, list.exhibitions.get(0).getID());
        assertEquals(2, list.exhibitions.get(1).getID());
    }

    /** No ads: the list hides; a failed call: the no-internet toast. */
    @Test
    public void noAdsAndNetworkError() throws Exception {
        PrefsManager.getInstance().putString("mobile", "09129999999");
        MyExhibitionListActivity list = ExhibitionListActivityTest.openFromMenu(R.id.my_exhibitions_button, MyExhibitionListActivity.class);
        AppRule.idleUntil(() -> list.exhibitionList.getVisibility() == View.INVISIBLE, 20000);

        app.server.close();
        list.loadExhibitions();
        AppRule.idleUntil(() -> ShadowToast.getLatestToast() != null, 20000);
        assertEquals(list.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
    }
}
