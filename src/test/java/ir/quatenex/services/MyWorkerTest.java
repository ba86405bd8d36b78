package ir.quatenex.services;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import ir.quatenex.testing.AppRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** MyWorker run by the real WorkManager, set up as WorkManagerInitializer sets it up at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkerTest {

    @Test
    public void workManagerRunsTheWorker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A phone names the app's process after its package; Robolectric leaves the name out, and WorkManager
        // then takes itself for a secondary process and runs nothing.
        context.getApplicationInfo().processName = context.getPackageName();
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(context, new Configuration.Builder().build());
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager.getInstance(context).enqueue(request).getResult().get();

        // The worker is started on the main thread, then does its work on WorkManager's executor.
        AppRule.idleUntil(() -> state(context, request) == WorkInfo.State.SUCCEEDED, 20000);
        assertTrue(ShadowLog.getLogsForTag("MyWorker").stream()
                .anyMatch(log -> log.msg.equals("Performing long running task in scheduled job")));
    }

    private static WorkInfo.State state(Context context, OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(context).getWorkInfoById(request.getId()).get().getState();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
