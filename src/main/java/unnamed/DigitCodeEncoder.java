/*
 * Encoder base that reads a number from the source bits and lets the subclass append its pattern
 * text. It then appends the subclass's code index as a zero-padded decimal.
 */
package unnamed;

public abstract class DigitCodeEncoder extends EncoderBase {
   public DigitCodeEncoder(BitArray source) {
      super(source);
   }

   public final void appendNumber(StringBuilder result, int offset, int numberFragmentLength) {
      int number = this.getSource().readValue(offset, numberFragmentLength);
      this.appendPattern(result, number);
      int currentDigit = this.getCodeIndex(number);
      // The loop checks the divisors 100000 down to 10 and adds one '0' for each divisor larger
      // than the value, so 42 becomes "000042"; values of 100000 or more get no padding.
      int i = 100000;

      for(int digit = 0; digit < 5; ++digit) {
         if (currentDigit / i == 0) {
            result.append('0');
         }

         i /= 10;
      }

      result.append(currentDigit);
   }

   public abstract void appendPattern(StringBuilder result, int value);

   public abstract int getCodeIndex(int value);
}
