/*
 * Letter-image text item whose isSelfMessage always returns true.
 */
package unnamed;

public class DefaultRule extends LetterImageTextItem {

    @Override
    public boolean isSelfMessage() {
        return true;
    }
}
