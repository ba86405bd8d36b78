/*
 * A continuation that also acts as a Kotlin function object. It hands its continuation to
 * RestrictedContinuationImpl and reports, through FunctionBase, the parameter count fixed at
 * construction.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class ContinuationLambda extends RestrictedContinuationImpl implements FunctionBase<Object> {
    /**
     * Parameter count, set once in the constructor and returned unchanged by getArity.
     */
    private final int arity;

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // With no completion, the text comes from Reflection.renderLambdaToString; otherwise the
        // superclass form is used.
        if (getCompletion() == null) {
            String rendered = Reflection.renderLambdaToString(this);
            Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(this)");
            return rendered;
        }
        return super.toString();
    }

    public ContinuationLambda(int arity, Continuation<Object> continuation) {
        super(continuation);
        this.arity = arity;
    }
}
