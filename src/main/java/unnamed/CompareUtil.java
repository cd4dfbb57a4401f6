/*
 * Gives a deep ordering over nested lists, sets, maps, byte arrays and Comparable values, exposed
 * as deepComparator. compare picks a branch from the first argument's type, and each collection
 * helper orders by size first, then element by element, recursing through deepComparator so
 * nesting works at any depth. Sets and maps are copied into sorted copies built with the same
 * comparator, so their own iteration order never affects the result. appendHexDump is a separate
 * helper for printing buffer bytes.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public final class CompareUtil {
    public final static Comparator deepComparator = new DeepComparator();

    public static class DeepComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // Null sorts before any non-null value, and two nulls are equal.
            if (o1 == null && o2 == null)
                return 0;
            else if (o1 == null)
                return -1;
            else if (o2 == null)
                return 1;

            // Only o1's type picks the branch, and o2 is cast to that same type.
            if (o1 instanceof List)
                return compareLists((List) o1, (List) o2);
            else if (o1 instanceof Set)
                return compareSets((Set) o1, (Set) o2);
            else if (o1 instanceof Map)
                return compareMaps((Map) o1, (Map) o2);
            else if (o1 instanceof byte[])
                return compareByteArrays((byte[]) o1, (byte[]) o2);
            else
                return compareComparables((Comparable) o1, (Comparable) o2);
        }
    }

    public static int compareInts(int a, int b) {
        if (a < b)
            return -1;
        else if (b < a)
            return +1;
        else return 0;
    }

    public static int compareBytes(byte a, byte b) {
        if (a < b)
            return -1;
        else if (b < a)
            return +1;
        else return 0;
    }

    public static int compareComparables(Comparable a, Comparable b) {
        return a.compareTo(b);
    }

    public static int compareLists(List l1, List l2) {
        // Size decides first, so [9] sorts before [1, 2] even though 9 > 1.
        int c = compareInts(l1.size(), l2.size());
        if (c != 0)
            return c;

        for (int i = 0; i < l1.size(); i++) {
            c = deepComparator.compare(l1.get(i), l2.get(i));
            if (c != 0)
                return c;
        }
        return 0;
    }

    public static int compareMaps(Map m1, Map m2) {
        int c = compareInts(m1.size(), m2.size());
        if (c != 0)
            return c;

        // Sorting both maps by key lines entries up pairwise, so two maps with the same entries
        // compare equal whatever their iteration order.
        SortedMap sm1 = new TreeMap(deepComparator);
        sm1.putAll(m1);
        Iterator it1 = sm1.entrySet().iterator();
        SortedMap sm2 = new TreeMap(deepComparator);
        sm2.putAll(m2);
        Iterator it2 = sm2.entrySet().iterator();
        while (it1.hasNext() && it2.hasNext()) {
            Map.Entry me1 = (Map.Entry) it1.next();
            Map.Entry me2 = (Map.Entry) it2.next();

            c = deepComparator.compare(me1.getKey(), me2.getKey());
            if (c != 0)
                return c;

            c = deepComparator.compare(me1.getValue(), me2.getValue());
            if (c != 0)
                return c;
        }

        return 0;
    }

    public static int compareSets(Set s1, Set s2) {
        int c = compareInts(s1.size(), s2.size());
        if (c != 0)
            return c;

        // Sorted copies make {2, 1} and {1, 2} compare equal.
        SortedSet ss1 = new TreeSet(deepComparator);
        ss1.addAll(s1);
        SortedSet ss2 = new TreeSet(deepComparator);
        ss2.addAll(s2);

        Iterator it1 = ss1.iterator();
        Iterator it2 = ss2.iterator();
        while (it1.hasNext() && it2.hasNext()) {
            c = deepComparator.compare(it1.next(), it2.next());
            if (c != 0)
                return c;
        }

        return 0;
    }

    public static int compareByteArrays(byte[] b1, byte[] b2) {
        int c = compareInts(b1.length, b2.length);
        if (c != 0)
            return c;

        for (int i = 0; i < b1.length; i++) {
            // Bytes are compared as signed values, so (byte) 0x80, which is -128, sorts before
            // 0x01.
            c = compareBytes(b1[i], b2[i]);
            if (c != 0)
                return c;
        }
        return 0;
    }

    public static String toHexByte(byte b) {
        // ORing with 0x100 forces three hex digits, and the mask drops the sign bits of negative
        // bytes. substring(1) then keeps the last two digits. Example: -1 becomes 0x1FF and prints
        // as FF; 10 becomes 0x10A and prints as 0A.
        return Integer.toHexString((b | 0x100) & 0x1ff).toUpperCase().substring(1);
    }

    static public void appendHexDump(ByteBuffer buf, StringBuilder buff) {
        // Reads the backing array directly, so the buffer must be array-backed, and its position
        // is left unchanged. Adding arrayOffset makes a slice print its own bytes.
        byte[] ba = buf.array();
        int start = buf.arrayOffset();

        start += buf.position();
        int end = buf.arrayOffset() + buf.limit();
        // At most 128 bytes are printed. With 200 bytes remaining, the output is 128
        // space-separated pairs followed by "...".
        if (end - start > 128)
            end = start + 128;

        for (int i = start; i < end; i++) {
            if (i > start)
                buff.append(" ");
            final byte b = ba[i];
            buff.append(toHexByte(b));
        }
        if (end != buf.arrayOffset() + buf.limit())
            buff.append("...");
    }
}
