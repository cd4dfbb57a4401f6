/*
 * A bare holder that carries the choice in its single int field.
 */
package unnamed;

/**
 * Row of the "nearby people" choice when asking or sharing a question: mode 0 asks the people
 * nearby, any other mode shares the question with them.
 */
public class ShareMode {
    public int mode;
}
