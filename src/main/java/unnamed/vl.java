package unnamed;

/**
 * Receives a result through resumeWith as a plain Object, so implementers must cast it themselves.
 */
public interface vl<T> {
    em getContext();

    void resumeWith(Object result);
}
