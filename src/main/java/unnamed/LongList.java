/*
 * A growable list of primitive longs. add appends and doubles the backing array when it is full,
 * get checks the index against the logical size rather than the array length, and toArray returns
 * a copy trimmed to size.
 */
package unnamed;

import java.util.Arrays;

public final class LongList
{
    public int size;
    public long[] values;

    public LongList()
    {
        this(32);
    }

    public LongList(int initialCapacity)
    {
        values = new long[initialCapacity];
    }

    public int getSize()
    {
        return size;
    }

    public long get(int index)
    {
        if (index < 0 || index >= size)
        {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }
        return values[index];
    }

    public void add(long value)
    {
        // When full, the array doubles, for example from 32 to 64 on the 33rd add, which keeps
        // appends amortized constant time.
        if (size == values.length)
        {
            // Resize
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public long[] toArray()
    {
        return Arrays.copyOf(values, size);
    }
}
