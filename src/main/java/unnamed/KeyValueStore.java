package unnamed;

/**
 * Entries are addressed by String key; values stored have type f00.
 */
public interface KeyValueStore {

  void remove(String key);

  void put(String key, f00 value);

  boolean contains(String key);
}
