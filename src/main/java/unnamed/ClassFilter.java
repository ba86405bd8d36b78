/*
 * Declares two yes-or-no checks: one on a class, one on Gson field attributes.
 */
package unnamed;

import com.google.gson.FieldAttributes;

public interface ClassFilter {
    boolean acceptsClass(Class<?> clazz);

    boolean acceptsRequest(FieldAttributes field);
}
