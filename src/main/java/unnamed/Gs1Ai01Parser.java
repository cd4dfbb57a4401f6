/*
 * Produces a string starting with "(01)": appends the integer a() returns for (4, 4), lets the
 * inherited a(...) extend the buffer from 8 onward, and returns a()'s result for argument 48.
 */
package unnamed;

/**
 * 解码以应用标识符 "(01)" 开头的数据。
 */
public final class Gs1Ai01Parser extends be0 {

    private static final int HEADER_SIZE = 4;

    public Gs1Ai01Parser(qb0 information) {
        super(information);
    }

    @Override
    public String c() {
        StringBuilder buff = new StringBuilder();
        buff.append("(01)");
        final int initialPosition = buff.length();
        int position = a().a(HEADER_SIZE, 4);
        buff.append(position);

        a(buff, HEADER_SIZE + 4, initialPosition);

        return a().a(buff, HEADER_SIZE + 44);
    }

}
