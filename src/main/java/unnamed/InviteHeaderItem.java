/*
 * An immutable holder for the header row's type, set once by the constructor.
 */
package unnamed;

/**
 * First row of the list of users who replied to my question: choosing it chooses them all
 * (type 1: everyone who replied).
 */
public class InviteHeaderItem {

    public final int type;

    public InviteHeaderItem(int type) {
        this.type = type;
    }
}
