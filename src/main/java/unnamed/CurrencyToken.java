/*
 * Pairs the int kept by IntValueHolder with a second char; isDollar is true only when that char is
 * '$'.
 */
package unnamed;

public final class CurrencyToken extends IntValueHolder {

    public final char value2;

    public CurrencyToken(int value, char value2) {
        super(value);
        this.value2 = value2;
    }

    public char getValue2() {
        return value2;
    }

    public boolean isDollar() {
        return value2 == '$';
    }
}
