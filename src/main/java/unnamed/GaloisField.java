package unnamed;

/**
 * <p>Arithmetic over the prime field GF(size), using exponent and logarithm
 * tables built from a generator.</p>
 */
public final class GaloisField {
    /**
     * PDF417 arithmetic works modulo the prime 929 with generator 3.
     */
    public static final GaloisField PDF417_FIELD = new GaloisField(929, 3);

    public final int[] expTable;
    public final int[] logTable;
    public final int size;

    public final GenericGfPoly one;
    public final GenericGfPoly zero;

    /**
     * <p>This method creates tables for mathematical operations within the field.</p>
     * <p>Creates a representation of GF(size) using the given generator.</p>
     *
     * @param size the size of the field
     * @param generator - the generator of the field
     */
    public GaloisField(int size, int generator) {
        this.size = size;
        expTable = new int[size];
        logTable = new int[size];

        //initialize the expTable array with the values which are power of the multiplier
        int x = 1;
        // expTable[i] = generator^i mod size. For 929 and 3 this gives 1, 3, 9, 27, 81, 243, 729,
        // 329.
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x = x * generator % size;
        }

        //initialize the logTable array
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GenericGfPoly(this, new int[]{0});
        one = new GenericGfPoly(this, new int[]{1});
    }


    public GenericGfPoly getZero() {
        return zero;
    }

    public GenericGfPoly getOne() {
        return one;
    }


    /**
     * a must be in [0, size), or the lookup throws.
     */
    public int exp(int a) {
        return expTable[a];
    }


    public int log(int a) {
        if (a == 0) {
            throw new IllegalArgumentException();
        }
        return logTable[a];
    }


    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // a^-1 = g^(size-1-log a). For example, inverse(3) in GF(929) is 310, since 3 * 310 = 930
        // ≡ 1.
        return expTable[size - logTable[a] - 1];
    }


    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents wrap modulo size-1 because g^(size-1) = 1.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }


    public int getSize() {
        return size;
    }


    /**
     * Builds coefficient * x^degree, with the leading coefficient at index 0. A zero coefficient
     * returns the shared zero for any degree.
     */
    public GenericGfPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GenericGfPoly(this, coefficients);
    }


    public int add(int a, int b) {
        // Inputs are assumed to be in [0, size).
        return (a + b) % size;
    }


    public int subtract(int a, int b) {
        // Adding size keeps the result non-negative. For example, 3 - 5 in GF(929) gives 927.
        return (size + a - b) % size;
    }

}
