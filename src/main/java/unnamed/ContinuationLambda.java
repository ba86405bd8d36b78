package unnamed;

/**
 * Lambda with an arity fixed at construction.
 */
public abstract class ContinuationLambda extends i11 implements s20<Object> {
    private final int arity;

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // With no completion, the text comes from hz0.e; otherwise the superclass form is used.
        if (getCompletion() == null) {
            String rendered = hz0.e(this);
            o90.e(rendered, "renderLambdaToString(this)");
            return rendered;
        }
        return super.toString();
    }

    public ContinuationLambda(int arity, vl<Object> continuation) {
        super(continuation);
        this.arity = arity;
    }
}
