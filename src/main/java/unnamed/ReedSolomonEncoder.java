/*
 * Computes Reed-Solomon check symbols over a GenericGf field. encode treats the data symbols as
 * polynomial coefficients and shifts them up by the number of check symbols. It then writes the
 * remainder of division by a generator polynomial into the tail of the same array. Generators are
 * built step by step and cached per instance, with the list index equal to the degree.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现 Reed-Solomon 编码（纠错码）
 */
public final class ReedSolomonEncoder {

    public final GenericGf field;
    /**
     * Entry d holds the generator of degree d; entry 0 is the constant 1 added by the constructor,
     * which lets getGenerator always extend from a cached entry.
     */
    public final List<GenericGfPoly> cachedGenerators;

    public ReedSolomonEncoder(GenericGf field) {
        this.field = field;
        this.cachedGenerators = new ArrayList<>();
        cachedGenerators.add(new GenericGfPoly(field, new int[]{1}));
    }

    // 使用缓存来获取
    public final GenericGfPoly getGenerator(int degree) {
        if (degree >= cachedGenerators.size()) {
            GenericGfPoly lastGenerator = cachedGenerators.get(cachedGenerators.size() - 1);
            // Each step multiplies by one linear factor with coefficients 1 and field.exp(d - 1 +
            // base). For example, asking for degree 2 on a fresh encoder multiplies in the factors
            // for exp(base) and exp(base + 1) and caches both products.
            for (int d = cachedGenerators.size(); d <= degree; d++) {
                GenericGfPoly nextGenerator = lastGenerator.multiply(
                        new GenericGfPoly(field, new int[]{1, field.exp(d - 1 + field.getBase())})
                );
                cachedGenerators.add(nextGenerator);
                lastGenerator = nextGenerator;
            }
        }
        return cachedGenerators.get(degree);
    }

    /**
     * 编码数据
     *
     * @param toEncode        要编码的数据的数组传入和传出
     * @param ecBytes         多少个字节要作为 error-correction
     */
    public void encode(int[] toEncode, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataBytes = toEncode.length - ecBytes;
        if (dataBytes <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        GenericGfPoly generator = getGenerator(ecBytes);
        int[] infoCoefficients = new int[dataBytes];
        System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
        GenericGfPoly info = new GenericGfPoly(field, infoCoefficients);
        // Multiplying by the monomial of degree ecBytes and coefficient 1 shifts the data up, so
        // the remainder lands in the low ecBytes positions.
        info = info.multiplyByMonomial(ecBytes, 1);
        GenericGfPoly remainder = info.divide(generator)[1];
        int[] coefficients = remainder.getCoefficients();
        // The remainder can have fewer than ecBytes coefficients. For a 10-element array with
        // ecBytes 4, dataBytes is 6; a 3-coefficient remainder gives a zero at index 6 and the
        // coefficients at indices 7 to 9.
        int numZeroCoefficients = ecBytes - coefficients.length;
        for (int i = 0; i < numZeroCoefficients; i++) {
            toEncode[dataBytes + i] = 0;
        }
        System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.length);
    }
}
