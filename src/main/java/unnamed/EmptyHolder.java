package unnamed;

/**
 * Holds only the nested Empty class, which has no fields or methods.
 */
public class EmptyHolder {

    /**
     * Empty class object.
     */
    public static class Empty {
    }
}
