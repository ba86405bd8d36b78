package unnamed;

/**
 * Entries are addressed by String key; values are stored as plain objects.
 */
public interface KeyValueStore {

  void remove(String key);

  void put(String key, Object value);

  boolean contains(String key);
}
