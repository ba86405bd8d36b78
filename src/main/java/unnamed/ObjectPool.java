/*
 * Contract for a pool that lends out instances and takes them back.
 */
package unnamed;

interface ObjectPool<T> {
    T acquire();

    boolean release(T instance);

    void releaseAll(T[] instances, int count);
}
