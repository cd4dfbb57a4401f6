/*
 * Keeps at most one GridCell per row of a RowMatrixBounds range, stored at the row number minus
 * the minimum row. Rows are stored with setRowAt and read back with getRowAt or findNearbyRow,
 * which falls back to a close neighbour when the row's own slot is empty. A row number outside the
 * bounds raises an array index exception.
 */
package unnamed;

import java.util.Formatter;

public class BlockRowTable {

    public final RowMatrixBounds bitMatrix;
    public final GridCell[] rows;

    public BlockRowTable(RowMatrixBounds bitMatrix) {
        // The array length is fixed here from the argument's range, max minus min plus one, so
        // rows 10 to 14 give five slots; toIndex later reads the minimum row from the field built
        // on this line.
        this.bitMatrix = new RowMatrixBounds(bitMatrix);
        this.rows = new GridCell[bitMatrix.getMaxRow() - bitMatrix.getMinRow() + 1];
    }

    public final RowMatrixBounds getBitMatrix() {
        return bitMatrix;
    }

    public final GridCell getRowAt(int rowNumber) {
        return rows[toIndex(rowNumber)];
    }

    public final void setRowAt(int rowNumber, GridCell row) {
        rows[toIndex(rowNumber)] = row;
    }

    /**
     * 如果有相应的行存在，则返回，或者查找邻行。
     */
    public final GridCell findNearbyRow(int rowNumber) {
        // Needs rowNumber inside the bounds, since this first lookup indexes the array directly.
        GridCell row = getRowAt(rowNumber);
        if (row != null) {
            return row;
        }

        // Searches up to four slots away, checking below before above at each distance. With
        // minimum row 10 and rowNumber 12 (index 2) it tries index 1, 3, 0, 4, skips -1, then 5,
        // 6; the nearer slot wins, and on a tie the lower one. Returns null if all of them are
        // empty.
        for (int offset = 1; offset < 5; offset++) {
            int rowOffset = toIndex(rowNumber) - offset;
            if (rowOffset >= 0) {
                row = rows[rowOffset];
                if (row != null) {
                    return row;
                }
            }

            rowOffset = toIndex(rowNumber) + offset;
            if (rowOffset < rows.length) {
                row = rows[rowOffset];
                if (row != null) {
                    return row;
                }
            }
        }

        return null;
    }

    public final GridCell[] getRows() {
        return rows;
    }

    public final int toIndex(int rowNumber) {
        return rowNumber - bitMatrix.getMinRow();
    }

    @Override
    public String toString() {
        Formatter formatter = new Formatter();
        // Lines are labelled by array position starting at 0, not by row number, and empty slots
        // print blank columns.
        int row = 0;
        for (GridCell cell : rows) {
            if (cell == null) {
                formatter.format("%3d:    |   %n", row++);
            } else {
                formatter.format("%3d: %3d|%3d%n", row++, cell.getIndex(), cell.getPosition());
            }
        }

        String result = formatter.toString();
        formatter.close();
        return result;
    }
}
