/*
 * Static lifecycle callbacks taking an observer and its owner; every method body is empty, so
 * calling any of them has no effect.
 */
package unnamed;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleHooks {
  public static void onCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {}

  public static void onStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {}

  public static void onResume(DefaultLifecycleObserver observer, LifecycleOwner owner) {}

  public static void onPause(DefaultLifecycleObserver observer, LifecycleOwner owner) {}

  public static void onStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {}
}
