/*
 * Obtains the JVM's sun.misc.Unsafe instance reflectively, once, when the class loads, and reports
 * whether it may be used. Any failure leaves UNSAFE null, and setting the system property
 * rx.unsafe-disable to any value disables it.
 */
package unnamed;

import java.lang.reflect.Field;

import rx.internal.util.SuppressAnimalSniffer;

import sun.misc.Unsafe;

@SuppressAnimalSniffer
public final class UnsafeSupport {

    public static final Unsafe UNSAFE;
    public static final boolean DISABLED = System.getProperty("rx.unsafe-disable") != null;

    static {
        Unsafe u;
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            u = (Unsafe) field.get(null);
        } catch (Throwable ex) {
            u = null;
        }
        UNSAFE = u;
    }

    /**
     * Uses UNSAFE without a check, so it needs a non-null UNSAFE; a missing field becomes an
     * InternalError with the NoSuchFieldException as its cause.
     */
    public static long objectFieldOffset(
            Class<?> cls,
            String field) {
        try {
            return UNSAFE.objectFieldOffset(cls.getDeclaredField(field));
        } catch (NoSuchFieldException e) {
            InternalError error = new InternalError();
            error.initCause(e);
            throw error;
        }
    }

    public static boolean isAvailable() {
        return UNSAFE != null && !DISABLED;
    }
}
