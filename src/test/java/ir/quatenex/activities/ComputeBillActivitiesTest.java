/*
 * Drives the bill calculator from the empty form to a computed total. It then checks that the
 * first back shows the form again and that a second back ends the activity.
 */
package ir.quatenex.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.quatenex.R;
import ir.quatenex.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The bill calculator (ComputeBillActivities with ComputeBillFragment, a row of the loads tab). */
@RunWith(RobolectricTestRunner.class)
public class ComputeBillActivitiesTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void billOfWeightAndFareThenBackTwice() throws Exception {
        ComputeBillActivities activity = Robolectric.buildActivity(ComputeBillActivities.class,
                new Intent(RuntimeEnvironment.getApplication(), ComputeBillActivities.class)).setup().get();
        View submit = activity.findViewById(R.id.submit);
        // Nothing typed: no bill.
        submit.performClick();
        // An empty form gives the bill_input_error toast and no total.
        assertEquals(activity.getString(R.string.bill_input_error), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.billWeightInput)).setText("۱۲.۵");
        ((EditText) activity.findViewById(R.id.billFareInput)).setText("۱۲۰,۰۰۰");
        // The inputs are typed with Persian digits, one with a decimal point and one with a
        // thousands comma; 12.5 times 120,000 gives the expected 1,500,000.
        submit.performClick();
        AppRule.idleFor(200);
        assertEquals("مبلغ بارنامه: 1,500,000 تومان", ((TextView) activity.findViewById(R.id.billTotal)).getText().toString());
        // The submit button is hidden while the total is shown.
        assertEquals(View.GONE, submit.getVisibility());

        // The screen's own back button brings the form back, which makes submit visible again.
        activity.backButton.performClick();
        AppRule.idleFor(200);
        assertEquals(View.VISIBLE, submit.getVisibility());
        // With the form already showing, a system back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
