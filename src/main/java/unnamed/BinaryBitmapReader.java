/*
 * Passes the delegate to jg0, and b builds each pa0 from a yb0 made from source.d().
 */
package unnamed;

public class BinaryBitmapReader extends jg0 {

    public BinaryBitmapReader(va0 delegate) {
        super(delegate);
    }

    @Override
    public pa0 b(ra0 source) {
        return new pa0(new yb0(source.d()));
    }
}
