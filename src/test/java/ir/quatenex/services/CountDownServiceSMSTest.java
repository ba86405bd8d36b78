/*
 * Starts CountDownServiceSMS as a started service, listens for its countdown broadcasts and moves
 * the main looper's clock forward to watch the countdown run out. Each broadcast records its
 * remaining milliseconds and the shared AppState flag at that moment. The test can then tell when
 * the finish was announced and how often.
 */
package ir.quatenex.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppState;

/** The SMS re-send countdown, started as NotActivedActivity starts it and heard as it listens. */
@RunWith(RobolectricTestRunner.class)
public class CountDownServiceSMSTest {

    @Test
    public void threeMinutesOfTicksThenFinished() {
        Context context = RuntimeEnvironment.getApplication();
        List<Long> ticks = new ArrayList<>();
        List<Boolean> finished = new ArrayList<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The flag is read inside the receiver, so each entry shows the flag as it stood
                // when that broadcast arrived.
                ticks.add(intent.getExtras().getLong("BROADCAST_MILLISECOND"));
                finished.add(AppState.countdownFinished);
            }
        }, new IntentFilter(CountDownServiceSMS.countdownAction), Context.RECEIVER_NOT_EXPORTED);

        // startCommand(0, 1) passes no flags and start id 1; the service was built with its
        // intent, so onStartCommand receives it.
        Robolectric.buildService(CountDownServiceSMS.class, new Intent(context, CountDownServiceSMS.class)).create().startCommand(0, 1);
        assertFalse(AppState.countdownFinished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(finished.contains(true));
        long left = ticks.get(ticks.size() - 1);
        // After 60 s about 120000 ms remain; the 119000 to 121000 window allows for where the last
        // tick fell before the clock stopped.
        assertTrue(String.valueOf(left), left > 119000 && left <= 121000);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(AppState.countdownFinished);
        assertEquals(Boolean.TRUE, finished.get(finished.size() - 1));
        // Together with the check above, this means only the last broadcast saw the flag set.
        assertEquals(1, finished.stream().filter(f -> f).count());
    }
}
