package unnamed;

import kotlin.reflect.KCallable;

/**
 * One type that serves as both KCallable and Callback2.
 */
public interface CombinedResourceSource<R> extends KCallable<R>, Callback2<R> {
}
