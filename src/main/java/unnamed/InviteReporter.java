/*
 * A single static call that forwards the media id and channel name unchanged to
 * WeiTuApi.backShareYsMedia2; it returns nothing.
 */
package unnamed;

/**
 * Tells the server that a share was completed: the shared media id and the channel name
 * ("weChat", "qq", ...) that ShareController / SharePresenter pass as the invite code.
 */
public class InviteReporter {

    public static void report(long inviteId, String inviteCode) {
        WeiTuApi.backShareYsMedia2(inviteId, inviteCode);
    }
}
