package ir.quatenex.testing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.firebase.FirebaseApp;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stub.NetRedirect;
import stub.StubServer;

/**
 * For Robolectric tests and runs: starts the stand-in server (stubs/), points every request of the app at
 * it (NetRedirect), and does what the phone would have done at process start (FirebaseInitProvider's
 * FirebaseApp init, which Robolectric does not run). Stopped after the test.
 */
public class AppRule extends ExternalResource {

    public StubServer server;
    private NetRedirect redirect;

    @Override
    protected void before() throws Throwable {
        server = new StubServer(Integer.getInteger("stub.port", 0));
        redirect = NetRedirect.install(server.port());
        Context context = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
    }

    @Override
    protected void after() {
        try {
            redirect.close();
        } catch (Exception ignored) {
        }
        server.close();
    }

    /**
     * Runs the main looper, its clock 50 ms ahead for each 10 ms of real time (so that delays and
     * animations pass while the server answers on other threads), until done holds. Fails after timeoutMs.
     */
    public static void idleUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMs + " ms");
            }
            step();
        }
    }

    /** Runs the main looper for about the given real time, as idleUntil does. */
    public static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }

    /** A driver of the store signed in the way OtpActivity stores it: a fresh token on both sides, and the mobile. */
    public void signInDriver(String mobile) {
        String token = "token-" + mobile;
        server.store.getAsJsonObject("drivers").getAsJsonObject(mobile).addProperty("Token", token);
        unnamed.PrefsManager.getInstance().putString("token", token);
        unnamed.PrefsManager.getInstance().putString("mobile", mobile);
    }
}
