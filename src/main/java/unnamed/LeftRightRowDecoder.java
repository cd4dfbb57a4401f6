/*
 * Cleans up one side column of codewords in a row grid, the side chosen by isLeft.
 * detectParameters recomputes each codeword's row index and tallies, for each of three row
 * classes, values derived from cluster numbers. It builds DetectedParams from the most frequent
 * values and nulls codewords that disagree. getDigitHistogram then counts the surviving codewords
 * per row index, and decodeRows keeps only codewords whose row indices follow a consistent
 * top-to-bottom sequence.
 */
package unnamed;

public final class LeftRightRowDecoder extends BlockRowTable {
  public final boolean isLeft;

  public LeftRightRowDecoder(RowMatrixBounds bitMatrix, boolean isLeft) {
    super(bitMatrix);
    this.isLeft = isLeft;
  }

  /**
   * Starts from freshly recomputed row indices and drops codewords that fail the parameter checks.
   * It then walks the side's edge from top to bottom, nulling codewords whose row index breaks the
   * sequence.
   */
  public void decodeRows(DetectedParams detectedParams) {
    GridCell[] codewords = getRows();
    resetRows();

    filterInvalidRows(codewords, detectedParams);

    RowMatrixBounds matrix = getBitMatrix();
    // The left side uses the matrix's left corners; the right side uses its right corners.
    FloatPoint imageTopLeft = isLeft ? matrix.getTopLeft() : matrix.getTopRight();
    FloatPoint imageBottomLeft = isLeft ? matrix.getBottomLeft() : matrix.getBottomRight();
    // The corners' y coordinates become the array positions the walk covers; lastPosition itself
    // is excluded.
    int firstPosition = toIndex((int) imageTopLeft.getY());
    int lastPosition = toIndex((int) imageBottomLeft.getY());

    // Starting at -1 makes a first codeword with row index 0 count as the next row (difference 1).
    int lastRowIndex = -1;
    int rowInSyncCluster = 0;
    // The largest number of codewords seen sharing one row index, starting at 1; it scales the gap
    // check below.
    int rowCountSinceLastUpdate = 1;

    for (int i = firstPosition; i < lastPosition; i++) {
      if (codewords[i] == null) {
        continue;
      }

      int indexDiff = codewords[i].getIndex() - lastRowIndex;

      if (indexDiff == 0) {
        rowInSyncCluster++;
      } else if (indexDiff == 1) {
        rowCountSinceLastUpdate = Math.max(rowCountSinceLastUpdate, rowInSyncCluster);
        rowInSyncCluster = 1;
        lastRowIndex = codewords[i].getIndex();
      } else if (indexDiff < 0 ||
                 codewords[i].getIndex() >= detectedParams.getRowLimit() ||
                 indexDiff > i) {
        // A backward step, an index at or above the row limit, or a jump larger than position i
        // cannot fit, so the codeword is dropped.
        codewords[i] = null;
        continue;
      } else {
        if (rowCountSinceLastUpdate > 2) {
          // The row gap becomes an expected count of positions; for example, a gap of 2 with rows
          // 4 tall becomes 4.
          indexDiff *= rowCountSinceLastUpdate - 2;
        }
        // The codeword is kept only if the scaled gap fits above it and every position in it is
        // empty. For example, at i = 20 with a scaled gap of 4, positions 16 to 19 must all be
        // null.
        boolean tooManyMissingRows = indexDiff >= i;
        for (int j = 1; j <= indexDiff && !tooManyMissingRows; j++) {
          tooManyMissingRows = codewords[i - j] != null;
        }
        if (tooManyMissingRows) {
          codewords[i] = null;
          continue;
        } else {
          lastRowIndex = codewords[i].getIndex();
          rowInSyncCluster = 1;
        }
      }
    }
  }

  /**
   * Drops codewords whose row index exceeds the row limit, or whose cluster number disagrees with
   * the parameter tied to the row's class.
   */
  public final void filterInvalidRows(GridCell[] cws, DetectedParams detectedParams) {
    for (int rowIndex = 0; rowIndex < cws.length; rowIndex++) {
      GridCell cw = cws[rowIndex];
      if (cws[rowIndex] == null) {
        continue;
      }
      // The cluster number is the position modulo 30; for example, position 47 gives 17.
      int cluster = cw.getPosition() % 30;
      int indexFromCodeword = cw.getIndex();
      if (indexFromCodeword > detectedParams.getRowLimit()) {
        cws[rowIndex] = null;
        continue;
      }
      // The right side shifts the class by 2, so row index 4 is class 1 on the left and class 0 on
      // the right.
      int rem = (isLeft ? indexFromCodeword : indexFromCodeword + 2) % 3;
      // Class 0 needs cluster*3+1 to equal modeD. Class 1 needs cluster/3 and cluster%3 to equal
      // modeB and modeC (17 gives 5 and 2). Class 2 needs cluster+1 to equal modeA.
      switch (rem) {
        case 0:
          if (cluster * 3 + 1 != detectedParams.getModeD()) {
            cws[rowIndex] = null;
          }
          break;
        case 1:
          if (cluster / 3 != detectedParams.getModeB() || cluster % 3 != detectedParams.getModeC()) {
            cws[rowIndex] = null;
          }
          break;
        case 2:
          if (cluster + 1 != detectedParams.getModeA()) {
            cws[rowIndex] = null;
          }
      }
    }
  }

  /**
   * Recomputes row indices along the side's edge. A codeword is dropped only when its index jumps
   * by something other than 0 or 1 and is also at or above the row limit.
   */
  public final void filterDuplicateRows(DetectedParams detectedParams) {
    RowMatrixBounds matrix = getBitMatrix();
    FloatPoint imageTopLeft = isLeft ? matrix.getTopLeft() : matrix.getTopRight();
    FloatPoint imageBottomLeft = isLeft ? matrix.getBottomLeft() : matrix.getBottomRight();
    int firstPosition = toIndex((int) imageTopLeft.getY());
    int lastPosition = toIndex((int) imageBottomLeft.getY());

    GridCell[] cws = getRows();
    int lastIndex = -1;
    int cnt = 0;
    int rowCount = 1;
    for (int i = firstPosition; i < lastPosition; i++) {
      if (cws[i] == null) {
        continue;
      }
      cws[i].computeIndex();

      int index = cws[i].getIndex();
      int diff = index - lastIndex;

      if (diff == 0) {
        cnt++;
      } else if (diff == 1) {
        rowCount = Math.max(rowCount, cnt);
        cnt = 1;
        lastIndex = cws[i].getIndex();
      } else if (cws[i].getIndex() >= detectedParams.getRowLimit()) {
        cws[i] = null;
      } else {
        cnt = 1;
        lastIndex = cws[i].getIndex();
      }
    }
  }

  /**
   * Returns null when any tally is empty or the values fail the range checks; otherwise the rows
   * are already filtered with the returned parameters.
   */
  public DetectedParams detectParameters() {
    GridCell[] cws = getRows();

    ModeCounter lefWC = new ModeCounter();
    ModeCounter leftGRC = new ModeCounter();
    ModeCounter leftInv = new ModeCounter();
    ModeCounter rightPC = new ModeCounter();

    for (GridCell cw : cws) {
      if (cw == null) {
        continue;
      }
      cw.computeIndex();
      int cluster = cw.getPosition() % 30;
      int indexFromCodeword = cw.getIndex();

      // Uses the same class rule as filterInvalidRows, so these tallies match the checks made
      // there.
      int rem = (isLeft ? indexFromCodeword : indexFromCodeword + 2) % 3;
      switch (rem) {
        case 0:
          leftGRC.increment(cluster * 3 + 1);
          break;
        case 1:
          rightPC.increment(cluster / 3);
          leftInv.increment(cluster % 3);
          break;
        case 2:
          lefWC.increment(cluster + 1);
      }
    }

    if (lefWC.getMostFrequent().length == 0 ||
        leftGRC.getMostFrequent().length == 0 ||
        leftInv.getMostFrequent().length == 0 ||
        rightPC.getMostFrequent().length == 0) {
      return null;
    }
    // Rejects a non-positive first value and a combined value outside 3 to 90; for example, 10 and
    // 2 give 12, which is accepted.
    if (lefWC.getMostFrequent()[0] <= 0 ||
        (leftGRC.getMostFrequent()[0] + leftInv.getMostFrequent()[0] < 3) ||
        (leftGRC.getMostFrequent()[0] + leftInv.getMostFrequent()[0] > 90)) {
      return null;
    }

    DetectedParams detectedParams = new DetectedParams(lefWC.getMostFrequent()[0],
                                                                        leftGRC.getMostFrequent()[0],
                                                                        leftInv.getMostFrequent()[0],
                                                                        rightPC.getMostFrequent()[0]);
    filterInvalidRows(cws, detectedParams);
    return detectedParams;
  }

  /**
   * Returns one count per row index below the row limit, or null when parameters cannot be
   * detected.
   */
  public int[] getDigitHistogram() {
    DetectedParams detectedParams = detectParameters();
    if (detectedParams == null) {
      return null;
    }

    filterDuplicateRows(detectedParams);

    int[] digitHistogram = new int[detectedParams.getRowLimit()];
    GridCell[] cws = getRows();
    for (GridCell cw : cws) {
      if (cw == null) {
        continue;
      }
      int rowIndex = cw.getIndex();
      // An index equal to the row limit can pass filterInvalidRows, so this check is what keeps it
      // out of the array.
      if (rowIndex < digitHistogram.length) {
        digitHistogram[rowIndex]++;
      }
    }
    return digitHistogram;
  }

  public boolean isLeftSide() {
    return isLeft;
  }

  public final void resetRows() {
    for (GridCell row : getRows()) {
      if (row != null) {
        row.computeIndex();
      }
    }
  }

  @Override
  public String toString() {
    return "IsLeft: " + isLeft + '\n' + super.toString();
  }

}
