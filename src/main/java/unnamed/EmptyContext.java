/*
 * Coroutine context holding no elements, exposed as the single shared INSTANCE behind a private
 * constructor. Lookups find nothing, folding returns the seed untouched, adding another context
 * yields that context, and removing a key yields this same object. It therefore acts as the
 * identity when contexts are combined.
 */
package unnamed;

import java.io.Serializable;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * An empty coroutine context.
 */
public final class EmptyContext implements CoroutineContext, Serializable {
   public static final EmptyContext INSTANCE = new EmptyContext();

   
   private EmptyContext() {
   }

   @Override
   public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return null;
   }

   @Override
   public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
      Intrinsics.checkNotNullParameter(operation, "operation");
      return initial;
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      Intrinsics.checkNotNullParameter(context, "context");
      return context;
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
      Intrinsics.checkNotNullParameter(key, "key");
      return this;
   }

   @Override
   public int hashCode() {
      // A constant hash fits there being one instance with nothing in it.
      return 0;
   }

   @Override
   public String toString() {
      return "EmptyCoroutineContext";
   }
}
