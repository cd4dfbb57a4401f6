/*
 * Width-by-height grid of bytes, stored row by row and addressed by x then y, with a text dump of
 * its cells.
 */
package unnamed;

public final class ByteMatrix {
  public final byte[][] cells;
  public final int width;
  public final int height;

  public ByteMatrix(int width, int height) {
    // Rows are indexed by y first, so every access is cells[y][x] even though callers pass x
    // before y.
    cells = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public byte getCell(int x, int y) {
    return cells[y][x];
  }

  public void fill(byte value) {
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        cells[y][x] = value;
      }
    }
  }

  public void setCell(int x, int y, int value) {
    // The cast truncates values outside the byte range; for example, 257 is stored as 1.
    cells[y][x] = (byte) value;
  }

  public void setBoolCell(int x, int y, boolean value) {
    cells[y][x] = (byte) (value ? 1 : 0);
  }

  public byte[][] getCells() {
    return cells;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        // Each cell prints as two characters, and any value other than 0 or 1, such as -1, prints
        // as two spaces.
        switch (cells[y][x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }
}
