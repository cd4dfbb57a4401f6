package unnamed;

/**
 * 灰度源抽象类
 */
public abstract class GrayscaleSource {
    public final int width;
    public final int height;

    public GrayscaleSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A row of pixels (0-255, high is bright).
     *
     * @param y      The row to fetch, which must be in [0,getHeight())
     * @param row    An optional preallocated array.
     *               Always use the returned object, and ignore the .length of the array.
     * @return An array containing the luminance data.
     */
    public abstract byte[] getRow(int y, byte[] row);

    /**
     * A matrix of pixels (0-255, high is bright).
     *
     * @return An array containing the luminance data.
     */
    public abstract byte[] getMatrix();

    /**
     * The grayscale image data source width.
     *
     * @return width
     */
    public final int getWidth() {
        return width;
    }

    /**
     * The grayscale image data source height.
     *
     * @return height
     */
    public final int getHeight() {
        return height;
    }

    /**
     * Returns whether this implementation supports cropping.
     *
     * @return always false here
     */
    public boolean isCropSupported() {
        return false;
    }

    /**
     * Returns a new object with rotated image data by 90 degrees counterclockwise.
     * Not supported by default.
     *
     * @return A rotated version of this object.
     */
    public GrayscaleSource rotateCounterClockwise() {
        throw new UnsupportedOperationException("This luminance source does not support rotation by 90 degrees.");
    }


    /**
     * Returns a new object wrapping this one with inverted luminance values.
     *
     * @return A grey inverted version of this object.
     */
    public GrayscaleSource invert() {
        return new InvertedGrayscaleSource(this);
    }

    /**
     * @return Image representation in ASCII form with '#' characters for black pixel and ' ' for
     * white pixels space (around).
     */
    @Override
    public final String toString() {
        // One buffer is reused for all rows. getRow may return another array, so the result is
        // reassigned each time.
        byte[] row = new byte[width];
        // Room for every pixel plus one newline per row, e.g. 4x3 needs 3 * (4 + 1) = 15 chars.
        StringBuilder result = new StringBuilder(height * (width + 1));
        for (int y = 0; y < height; y++) {
            row = getRow(y, row);
            for (int x = 0; x < width; x++) {
                // The mask reads the byte as unsigned 0..255; without it, values above 127 would
                // be negative and print as '#'.
                int luminance = row[x] & 0xFF;
                char c;
                // Four bands of 64: below 64 '#', below 128 '+', below 192 '.', else space. For
                // example, 100 gives '+'.
                if (luminance < 0x40) {
                    c = '#';
                } else if (luminance < 0x80) {
                    c = '+';
                } else if (luminance < 0xC0) {
                    c = '.';
                } else {
                    c = ' ';
                }
                result.append(c);
            }
            result.append('\n');
        }
        return result.toString();
    }
}
