/*
 * Marks the image-text row as the other side's; layout and binding come from LetterImageTextItem.
 */
package unnamed;

/**
 * Single image-text message (type 26) of the other side: title, text and one picture; a tap
 * follows its link.
 */
public class LeftInterchangeableLetterUserCardViewBinder extends LetterImageTextItem {

    @Override
    public boolean isSelfMessage() {
        return false;
    }
}
