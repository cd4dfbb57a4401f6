/*
 * Maps keys to weakly held values, so a cached value can be collected once nothing else uses it,
 * and a lookup then returns null. A single ReentrantLock guards the HashMap. The plain methods
 * lock around each access, while the NoLock variants leave locking to a caller who brackets them
 * with lock() and unlock().
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 弱引用值的缓存
 */

public class WeakValueCache<K, T> implements IdentityScope<K,T> {

    //map
    public final HashMap<K,Reference<T>> map;
    //锁
    public final ReentrantLock lock;


    public WeakValueCache() {
        this.map = new HashMap<>();
        this.lock = new ReentrantLock();

    }

    @Override
    public void reserveRoom(int level) {
        //不做处理
    }

    @Override
    public void putNoLock(K key, T value) {
        map.put(key,new WeakReference<>(value));
    }

    @Override
    public void put(K key, T value) {
        lock.lock();
        try {
            map.put(key,new WeakReference<>(value));
        }finally {
            lock.unlock();
        }
    }

    @Override
    public T getNoLock(K key) {
        final Reference<T> resultRef = map.get(key);
        // A key whose value was collected keeps its map entry and yields null here until it is
        // removed.
        return resultRef != null ? resultRef.get() : null;
    }

    @Override
    public T get(K key) {
        lock.lock();
        Reference<T> resultRef = null;
        try {
            resultRef = map.get(key);
        }finally {
            lock.unlock();
        }
        return resultRef != null ? resultRef.get() : null;
    }

    @Override
    public void remove(Iterable<K> keys) {
        lock.lock();
        try {
            for (final K key : keys) {
                map.remove(key);
            }
        }finally {
            lock.unlock();
        }
    }

    @Override
    public void remove(K key) {
        lock.lock();
        try {
            map.remove(key);
        }finally {
            lock.unlock();
        }
    }

    @Override
    public boolean detach(K key, T value) {
        boolean removed = false;
        lock.lock();
        try {
            // get and remove lock again, which the reentrant lock allows in the same thread. The
            // entry is dropped only while it still holds this exact instance by identity, and a
            // null value is never detached.
            if (get(key) == value && value != null) {
                remove(key);
                removed = true;
            }
        }finally {
            lock.unlock();
        }
        return removed;
    }

    @Override
    public void clear() {
        lock.lock();
        try {
            map.clear();
        }finally {
            lock.unlock();
        }
    }

    @Override
    public void lock() {
        lock.lock();
    }

    @Override
    public void unlock() {
        lock.unlock();
    }
}
