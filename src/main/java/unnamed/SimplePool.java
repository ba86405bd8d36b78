/*
 * Keeps up to maxPoolSize released objects in an array used as a stack. release and releaseAll
 * push at index size, and acquire pops the last one, so the most recently released instance comes
 * back first. When the pool is full, extra instances are dropped; when it is empty, acquire
 * returns null.
 */
package unnamed;

class SimplePool<T> implements ObjectPool<T> {

    private final Object[] pool;
    private int size;

    SimplePool(int maxPoolSize) {
        if (maxPoolSize <= 0) throw new IllegalArgumentException("The max pool size must be > 0");
        pool = new Object[maxPoolSize];
    }

    @Override
    public boolean release(T instance) {
        if (size < pool.length) {
            pool[size] = instance;
            size++;
            return true;
        }
        return false;
    }

    @Override
    public T acquire() {
        if (size > 0) {
            final int lastPooledIndex = size - 1;
            T instance = (T)pool[lastPooledIndex];
            // The slot is cleared so the pool no longer holds the object it handed out.
            pool[lastPooledIndex] = null;
            size--;
            return instance;
        }
        return null;
    }

    @Override
    public void releaseAll(T[] instances, int count) {
        if (count > instances.length) count = instances.length;
        for (int i = 0; i < count; i++) {
            T instance = instances[i];
            if (size < pool.length) {
                pool[size] = instance;
                size++;
            }
        }
    }
}
