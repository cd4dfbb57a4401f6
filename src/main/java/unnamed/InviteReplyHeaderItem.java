package unnamed;

/**
 * Title row above the users that may be invited to answer a question post.
 */
public class InviteReplyHeaderItem {
}
