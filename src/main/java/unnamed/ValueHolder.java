/*
 * A serializable, mutable box for one value; its toString gives that value's text.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder<T> implements Serializable {

  public T value;

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
