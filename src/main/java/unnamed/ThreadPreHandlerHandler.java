/*
 * Coroutine exception handler that acts only on Android API 26 and 27. On those levels it passes
 * each exception to the handler returned by Thread's static getUncaughtExceptionPreHandler method,
 * which it finds by reflection. The Method lookup is cached in _preHandler after it first runs; on
 * every other API level handleException does nothing.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ThreadPreHandlerHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds this until the lookup has run, then the found method or null
    private volatile Object _preHandler = this;

    public ThreadPreHandlerHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    /**
     * After the first call this returns the cached result. The sentinel this means the lookup has
     * not run yet, so a null result is cached too and the reflection is not repeated. Concurrent
     * first calls may each run the lookup, and each stores the same result.
     */
    private final Method findPreHandlerMethod() {
        Object current = _preHandler;
        Object method = null;
        if (current != this) {
            return (Method) current;
        }
        try {
            boolean isPublicStatic = false;
            Method declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
            // The method is accepted only if it is public and static, because it is invoked with a
            // null receiver. Any lookup failure leaves method null.
            if (Modifier.isPublic(declaredMethod.getModifiers()) && Modifier.isStatic(declaredMethod.getModifiers())) {
                isPublicStatic = true;
            }
            if (isPublicStatic) {
                method = declaredMethod;
            }
        } catch (Throwable ignored) {
        }
        _preHandler = method;
        return (Method) method;
    }

    // Forwards the exception to the platform's pre-handler on API 26 and 27
    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Object preHandler;
        int i = Build.VERSION.SDK_INT;
        boolean isAffectedVersion = false;
        // For example, SDK 26 and 27 pass, while 28 fails the i < 28 test and 25 fails the lower
        // bound.
        if (26 <= i && i < 28) {
            isAffectedVersion = true;
        }
        if (isAffectedVersion) {
            Method preHandlerMethod = findPreHandlerMethod();
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
            if (preHandlerMethod != null) {
                try {
                    // The call is static, with no receiver and no arguments. An access or
                    // invocation failure is rethrown wrapped in a RuntimeException.
                    preHandler = preHandlerMethod.invoke(null, new Object[0]);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            } else {
                preHandler = null;
            }
            // A null return, or a value that is not an UncaughtExceptionHandler, leaves the
            // exception unforwarded.
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) preHandler;
            }
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
