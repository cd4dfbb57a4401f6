/*
 * Hash map from primitive long keys to object values, using separate chaining. The table holds
 * singly linked Entry chains. get, put and remove find a bucket by XORing the key's upper and
 * lower 32 bits, clearing the sign bit and taking the remainder by capacity. put adds new keys at
 * the head of their chain and doubles the table once size exceeds threshold; resize rehashes every
 * entry into a new array.
 */
package unnamed;

import java.util.Arrays;

public final class LongHashMap<T> {
    public Entry<T>[] table;
    public int capacity;
    public int threshold;
    public int size;

    public LongHashMap() {
        this(16);
    }

    @SuppressWarnings("unchecked")
    public LongHashMap(int capacity) {
        this.capacity = capacity;
        // threshold is 4/3 of capacity, so chains average more than one entry before the table
        // grows. With 16 slots the threshold is 21, and the 22nd distinct key triggers a resize to
        // 32.
        this.threshold = capacity * 4 / 3;
        this.table = new Entry[capacity];
    }

    public T get(long key) {
        // The key 0x100000005L hashes to 1 ^ 5 = 4, so with 16 slots its index is 4. Clearing the
        // sign bit keeps the index non-negative, and capacity must be positive.
        int index = ((((int) key) ^ ((int) (key >>> 32))) & 0x7FFFFFFF) % this.capacity;
        Entry<T> entry = this.table[index];
        while (entry != null) {
            if (entry.key == key) {
                return ((Entry<T>) entry).value;
            }
            entry = entry.next;
        }
        return null;
    }

    public T put(long key, T value) {
        int index = ((((int) key) ^ ((int) (key >>> 32))) & 0x7FFFFFFF) % this.capacity;
        Entry<T> entry;
        Entry<T> tail = entry = (this.table[index]);
        while (entry != null) {
            if (entry.key == key) {
                T old = entry.value;
                entry.value = value;
                return old;
            }
            entry = entry.next;
        }
        // The new entry becomes the chain's head and links to the old head, which is what tail
        // holds.
        this.table[index] = new Entry<T>(key, value, tail);
        this.size++;
        if (this.size > this.threshold) {
            this.resize(this.capacity * 2);
        }
        return null;
    }

    public void clear() {
        this.size = 0;
        // clear keeps the current array and capacity, and only empties the slots.
        Arrays.fill(this.table, null);
    }

    public void ensureCapacity(int capacity) {
        // Resizes to 5/3 of the requested count even when that is smaller than the current
        // capacity: 30 gives 50 slots.
        this.resize(capacity * 5 / 3);
    }

    public T remove(long key) {
        int index = ((((int) key) ^ ((int) (key >>> 32))) & 0x7FFFFFFF) % this.capacity;
        Entry<T> entry = this.table[index];
        Entry<T> prev = null;
        while (entry != null) {
            Entry<T> next = entry.next;
            if (entry.key == key) {
                if (prev == null) {
                    this.table[index] = next;
                } else {
                    prev.next = next;
                }
                --this.size;
                return ((Entry<T>) entry).value;
            }
            prev = entry;
            entry = next;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public void resize(int capacity) {
        Entry<T>[] arr = new Entry[capacity];
        for (int i = 0, len = this.table.length; i < len; ++i) {
            Entry<T> entry = this.table[i];
            Entry<T> prev;
            while (entry != null) {
                long key = entry.key;
                // The same hash as in get and put, with the XOR operands swapped, which gives the
                // same value. Entries are pushed onto the head of their new chain, so chain order
                // is reversed.
                int index = ((((int) (key >>> 32)) ^ ((int) key)) & 0x7FFFFFFF) % capacity;
                prev = entry.next;
                entry.next = arr[index];
                arr[index] = entry;
                entry = prev;
            }
        }
        this.table = arr;
        this.capacity = capacity;
        this.threshold = capacity * 4 / 3;
    }

    public static final class Entry<T> {
        public final long key;
        public T value;
        public Entry<T> next;

        public Entry(long key, T value, Entry<T> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }

}
