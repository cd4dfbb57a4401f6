package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection helpers: a null collection counts as empty with size 0.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * True when the collection holds exactly size elements; null counts as 0.
     */
    public static boolean hasSize(Collection<?> collection, int size) {
        return size(collection) == size;
    }

    /**
     * Same size and equal elements in the same order. Null and empty are equal.
     */
    public static boolean isEqual(Collection<?> a, Collection<?> b) {
        if (a == b) {
            return true;
        }
        if (size(a) != size(b)) {
            return false;
        }
        if (size(a) == 0) {
            return true;
        }
        Iterator<?> ia = a.iterator();
        Iterator<?> ib = b.iterator();
        while (ia.hasNext()) {
            Object x = ia.next();
            Object y = ib.next();
            if (x == null ? y != null : !x.equals(y)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSame(Collection<?> a, Collection<?> b) {
        return isEqual(a, b);
    }

    /**
     * For logs: the size followed by the elements, e.g. "2 [a, b]", or "null".
     */
    public static String describe(Collection<?> collection) {
        if (collection == null) {
            return "null";
        }
        return collection.size() + " " + collection;
    }

    public static String toDebugString(Collection<?> collection) {
        return describe(collection);
    }

    /**
     * Splits the list into consecutive pages of pageSize elements; the last page may be shorter.
     * A null or empty list gives no pages.
     */
    public static <T> List<List<T>> partition(List<T> list, int pageSize) {
        List<List<T>> pages = new ArrayList<>();
        if (isEmpty(list)) {
            return pages;
        }
        for (int i = 0; i < list.size(); i += pageSize) {
            pages.add(new ArrayList<>(list.subList(i, Math.min(i + pageSize, list.size()))));
        }
        return pages;
    }
}
