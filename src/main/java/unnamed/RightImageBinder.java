/*
 * Reuses LeftImageBinder's binding unchanged and only sets isSelfMessage to true.
 */
package unnamed;

/**
 * Image or video message sent by the logged-in user; a picture still uploading shows its progress.
 */
public class RightImageBinder extends LeftImageBinder {

    @Override
    public boolean isSelfMessage() {
        return true;
    }
}
