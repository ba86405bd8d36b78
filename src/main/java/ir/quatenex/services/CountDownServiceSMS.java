/*
 * Runs a three-minute countdown as a started service and broadcasts its progress. onCreate clears
 * AppState.countdownFinished and starts a timer that broadcasts the remaining milliseconds once a
 * second. When the timer ends it sets the flag and sends one last broadcast, and onDestroy cancels
 * the timer.
 */
package ir.quatenex.services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

import unnamed.AppConfig;
import unnamed.AppState;

public class CountDownServiceSMS extends Service {

    CountDownTimer timer;
    public static final String countdownAction = AppConfig.packageName + ".countdownsms";


    /**
     * One intent is reused for every broadcast, so the final broadcast from onFinish still carries
     * the extra from the last tick; receivers tell the end apart by AppState.countdownFinished.
     */
    Intent tickIntent = new Intent(countdownAction);

    @Override
    public void onCreate() {
        super.onCreate();
        AppState.countdownFinished = false;
        timer = new CountDownTimer(180000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tickIntent.putExtra("BROADCAST_MILLISECOND", millisUntilFinished);
                sendBroadcast(tickIntent);
            }
            @Override
            public void onFinish() {
                AppState.countdownFinished = true;
                sendBroadcast(tickIntent);
            }
        }.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
