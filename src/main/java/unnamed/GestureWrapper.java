/*
 * Wraps an Android GestureDetector behind a one-method TouchHandler interface. Each wrapper builds
 * one detector at construction and forwards every touch event to it, returning whether the gesture
 * listener consumed the event.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class GestureWrapper {

    private final TouchHandler delegate;

    public GestureWrapper(Context context, GestureDetector.OnGestureListener listener) {
        // Passing a null Handler leaves GestureDetector to use the calling thread's Looper, so
        // this constructor must run on a thread that has one.
        this(context, listener, null);
    }

    public GestureWrapper(Context context,
                          GestureDetector.OnGestureListener listener,
                          Handler handler) {
        delegate = new GestureDetectorImpl(context, listener, handler);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        return delegate.onTouchEvent(motionEvent);
    }

    interface TouchHandler {
        boolean onTouchEvent(MotionEvent motionEvent);
    }

    static class GestureDetectorImpl implements TouchHandler {
        private final GestureDetector detector;

        GestureDetectorImpl(Context context,
                            GestureDetector.OnGestureListener listener,
                            Handler handler) {
            detector = new GestureDetector(context, listener, handler);
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            return detector.onTouchEvent(motionEvent);
        }
    }
}
