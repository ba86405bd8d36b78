package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class RestrictedContinuationImpl extends BaseContinuationImpl {
  // only the empty context is allowed for continuations of this kind
  public RestrictedContinuationImpl(Continuation<Object> completion) {
    super(completion);
    // A null completion passes; any other must already carry EmptyCoroutineContext.INSTANCE.
    if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
      throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
    }
  }

  @Override
  public CoroutineContext getContext() {
    return EmptyCoroutineContext.INSTANCE;
  }
}
