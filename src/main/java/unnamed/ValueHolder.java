/*
 * Abstract base that holds one int, fixed at construction and readable through getValue.
 */
package unnamed;

public abstract class ValueHolder {
    public final int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
