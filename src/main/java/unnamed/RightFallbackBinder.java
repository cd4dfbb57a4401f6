/*
 * Differs from RightInterchangeBinder only in isSelfMessage returning false; everything else comes
 * from LetterImageTextItem.
 */
package unnamed;

/**
 * Image-text message (types 25, 27, 101 to 104: rewards, several images, notices of a violation or
 * a report) of the other side, mostly the system account.
 */
public class RightFallbackBinder extends LetterImageTextItem {

    @Override
    public boolean isSelfMessage() {
        return false;
    }
}
