package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;

/**
 * Base class for references that keep their receiver and owner data and lazily create
 * the reflected callable.
 */
public abstract class ReflectiveReference implements KCallable, Serializable {
    /**
     * Marks the absence of a receiver.
     */
    public static final Object NO_RECEIVER = NoReceiver.INSTANCE;

    protected final Object receiver;

    /**
     * Transient, so it is dropped on serialization and rebuilt by the first getReflected call
     * afterwards.
     */
    private transient KCallable reflected;

    /**
     * Creates the reflected callable; the result is cached by getReflected().
     */
    protected abstract KCallable createReflected();

    /**
     * This is not synchronized. Two threads calling it first may each create a callable, and the
     * last one written is kept.
     */
    public KCallable getReflected() {
        KCallable r = reflected;
        if (r == null) {
            r = createReflected();
            reflected = r;
        }
        return r;
    }

    /**
     * With no receiver, owner, name and signature are all null.
     */
    public ReflectiveReference() {
        this(NO_RECEIVER);
    }

    public Object getReceiver() {
        return receiver;
    }

    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    public KDeclarationContainer getOwnerClass() {
        // With no owner there is no class to return. topLevel chooses which of the two Reflection lookups
        // is used.
        if (owner == null) return null;
        return topLevel ? Reflection.getOrCreateKotlinPackage(owner) : Reflection.getOrCreateKotlinClass(owner);
    }

    protected ReflectiveReference(Object receiver) {
        this(receiver, null, null, null, false);
    }

    protected ReflectiveReference(
            Object receiver,
            Class owner,
            String name,
            String signature,
            boolean topLevel
    ) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.topLevel = topLevel;
    }

    private final Class owner;
    private final String name;
    private final String signature;
    private final boolean topLevel;

    private static class NoReceiver implements Serializable {
        private static final NoReceiver INSTANCE = new NoReceiver();

        private Object readResolve() {
            return INSTANCE;
        }
    }
}
