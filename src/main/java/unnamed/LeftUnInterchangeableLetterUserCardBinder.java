/*
 * Same image-text row as LetterImageTextItem, placed on the self side because isSelfMessage
 * answers true.
 */
package unnamed;

/**
 * Single image-text message (type 26) sent from the logged-in user's account.
 */
public class LeftUnInterchangeableLetterUserCardBinder extends LetterImageTextItem {

    @Override
    public boolean isSelfMessage() {
        return true;
    }
}
