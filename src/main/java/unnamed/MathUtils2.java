/*
 * Power-of-two test and round-up for ints.
 */
package unnamed;

public final class MathUtils2 {

    public static boolean isPowerOfTwo(int value) {
        return (value & (value - 1)) == 0;
    }

    public static int nextPowerOfTwo(int value) {
        // Example: 5 gives 8, and 8 stays 8.
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}
