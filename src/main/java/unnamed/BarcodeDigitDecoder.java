/*
 * Decodes a 60-bit array into a string. Any other size fails with the library's not-found
 * exception, thrown unchecked through sneakyThrow. For the right size, the parent's appendPattern
 * and then appendNumber fill one builder, in that order.
 */
package unnamed;

import com.google.zxing.NotFoundException;

public abstract class BarcodeDigitDecoder extends DigitCodeEncoder {

    public BarcodeDigitDecoder(BitArray bitArray) {
        super(bitArray);
    }

    @Override
    public String decode() {
        if (getBitArray().getSize() != 60) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this line be
            // written as a throw statement that compiles.
            throw sneakyThrow(NotFoundException.getNotFoundInstance());
        }
        StringBuilder builder = new StringBuilder();
        appendPattern(builder, 5);
        appendNumber(builder, 45, 15);
        return builder.toString();
    }

    // Throws a checked exception from a method without a throws clause
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time, and the checked exception
        // leaves a method that declares none.
        throw (T) thrown;
    }

}
