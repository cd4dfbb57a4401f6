/*
 * Shares all of its binding with LetterImageTextItem; only isSelfMessage returning true sets it
 * apart from RightFallbackBinder.
 */
package unnamed;

/**
 * Image-text message (types 25, 27, 101 to 104: rewards, several images, notices of a violation or
 * a report) sent from the logged-in user's account.
 */
public class RightInterchangeBinder extends LetterImageTextItem {

    @Override
    public boolean isSelfMessage() {
        return true;
    }
}
