package unnamed;

/**
 * Filter contract: one check per class and one per reflected field.
 */
public interface ClassFilter {
    boolean acceptsClass(Class<?> clazz);

    boolean acceptsRequest(ReflectedField field);
}
