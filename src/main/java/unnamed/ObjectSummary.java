/*
 * Appends a short identity tag for an object: "null", or its class name followed by "{" and its
 * identity hash in hex.
 */
package unnamed;

public class ObjectSummary {

    public static void appendObjectSummary(Object o, StringBuilder out) {
        if (o == null) {
            out.append("null");
        } else {
            String name = o.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the text after the last dot of the
            // full name is used instead, e.g. "a.b.Outer$1" gives "Outer$1".
            if (name.length() <= 0) {
                name = o.getClass().getName();
                int end = name.lastIndexOf('.');
                if (end > 0) {
                    name = name.substring(end + 1);
                }
            }
            out.append(name).append('{').append(
                    Integer.toHexString(System.identityHashCode(o)));
        }
    }
}
