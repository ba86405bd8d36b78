package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import ir.quatenex.dataobject.DataLog;
import ir.quatenex.dataobject.User;

/**
 * Stores an uncaught exception as a DataLog (sent to the server on the next start) and then
 * hands it to the handler that was installed before, which ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            DataLog log = new DataLog();
            log.setApiCode(String.valueOf(Build.VERSION.SDK_INT));
            log.setDeviceName(Build.MODEL);
            log.setAppVersion("1419");
            log.setTextLog(Log.getStackTraceString(throwable));
            User user = new UserRepository().getUser();
            log.setMelliCode(user.getMelliCode());
            log.setSmartNumber(user.getSmartNumber());
            new LogStore().add(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }
}
