/*
 * Immutable holder for a single string value, set once at construction.
 */
package unnamed;

public class TextValue {
   public final String text;

   public TextValue(String text) {
      this.text = text;
   }
}
